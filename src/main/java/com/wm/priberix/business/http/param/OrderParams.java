/*
 * Request carrying a single order id.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class OrderParams extends ApiParam {
    public String orderId;

    public OrderParams(String orderId) {
        this.orderId = orderId;
    }
}
