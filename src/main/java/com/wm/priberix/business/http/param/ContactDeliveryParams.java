/*
 * Request to contact delivery for an order, with a phone number, order id and an int call tag.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ContactDeliveryParams extends ApiParam {
    public String phone;
    public String orderId;
    public int callTag;

    public ContactDeliveryParams(String phone, String orderId, int callTag) {
        this.phone = phone;
        this.orderId = orderId;
        this.callTag = callTag;
    }
}
