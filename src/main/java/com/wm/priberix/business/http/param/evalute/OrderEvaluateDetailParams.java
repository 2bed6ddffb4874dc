/*
 * Request fields naming the order whose rating details are asked for, set once by the constructor.
 */
package com.wm.priberix.business.http.param.evalute;

import com.priberix.framework.network.http.ApiParam;

public class OrderEvaluateDetailParams extends ApiParam {
    public String orderId;

    public OrderEvaluateDetailParams(String orderId) {
        this.orderId = orderId;
    }
}
