/*
 * Request for the payment result of the given order.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class PaymentResultParams extends ApiParam {
    public String orderId;

    public PaymentResultParams(String orderId) {
        this.orderId = orderId;
    }
}
