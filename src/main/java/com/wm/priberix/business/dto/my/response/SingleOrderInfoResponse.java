/*
 * Response holder with one FrontOrderVO field; toString places that object's own toString inside
 * braces.
 */
package com.wm.priberix.business.dto.my.response;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.FrontOrderVO;

public class SingleOrderInfoResponse extends BasePo {

	public FrontOrderVO frontOrderVO;

	@Override
	public String toString() {
		return "SingleOrderInfoResponse{" +
				"frontOrderVO=" + frontOrderVO +
				'}';
	}
}
