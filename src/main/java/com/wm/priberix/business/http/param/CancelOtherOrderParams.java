/*
 * Request parameter object for cancelling an order with an optional boxed causeId and cause text;
 * the constructor always sets isFront to 1.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CancelOtherOrderParams extends ApiParam {
    public String orderId;//订单ID

    public Integer causeId;
    public String causeContent;
    public int isFront;

    public CancelOtherOrderParams(String orderId, Integer causeId, String causeContent) {
        this.orderId = orderId;
        this.causeId = causeId;
        this.causeContent = causeContent;
        this.isFront = 1;
    }
}
