/*
 * Request parameters with a sign number and a pay way preset to 800.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DFUnbindCardParam extends ApiParam {
    public int payWay = 800;
    public String signNum;
}
