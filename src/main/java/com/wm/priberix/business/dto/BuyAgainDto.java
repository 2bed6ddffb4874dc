/*
 * Response to a buy again request: action and message.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class BuyAgainDto extends BasePo{
	public String action;
	public String msg;
}
