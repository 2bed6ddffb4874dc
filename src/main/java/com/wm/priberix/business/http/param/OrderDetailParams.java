/*
 * Order detail request; the constructor sets only orderId, leaving dBusiness null until assigned.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class OrderDetailParams extends ApiParam {
    public String dBusiness;
    public String orderId;

    public OrderDetailParams(String orderId) {
        this.orderId = orderId;
    }
}
