/*
 * Request parameters for confirming a payment: an order id, a related order id and a count, all
 * three set by the constructor.
 */
package com.wm.priberix.pages.pay.bean;

import com.priberix.framework.network.http.ApiParam;

public class PayConfirmParam extends ApiParam {

    Long orderId;
    Long vcRelatedOrderId;
    int timesCount = 1;

    public PayConfirmParam(Long orderId,Long vcRelatedOrderId,int timesCount) {
        this.orderId = orderId;
        this.vcRelatedOrderId = vcRelatedOrderId;
        this.timesCount = timesCount;
    }
}
