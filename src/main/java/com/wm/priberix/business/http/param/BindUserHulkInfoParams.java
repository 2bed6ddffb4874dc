/*
 * Request parameter object with delivery phone, order id and bind phone; the constructor takes
 * them in that order, so swapping the two phone arguments would go unnoticed.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindUserHulkInfoParams extends ApiParam {

    public String deliveryPhone;
    public String orderId;
    public String bindPhone;

    public BindUserHulkInfoParams(String deliveryPhone, String orderId, String bindPhone) {
        this.deliveryPhone = deliveryPhone;
        this.orderId = orderId;
        this.bindPhone = bindPhone;
    }
}
