/*
 * Carries one orderId string, which the constructor stores unchanged.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ScalOrderConfirmParams extends ApiParam {
    public String orderId;

    public ScalOrderConfirmParams(String orderId) {
        this.orderId = orderId;
    }
}
