/*
 * Request parameter object for cancelling an order; causeId is a boxed Integer, so callers may
 * pass null for it. The constructor takes remarkId before remark, the reverse of the field order.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CancelOrderParams extends ApiParam {
    public String orderId;//订单ID
    public String remark;//取消原因
    public String remarkId;//父级操作id
    public Integer causeId;
    public String causeContent;

    public CancelOrderParams(String orderId, String remarkId, String remark, Integer causeId, String causeContent) {
        this.orderId = orderId;
        this.remarkId = remarkId;
        this.remark = remark;
        this.causeId = causeId;
        this.causeContent = causeContent;
    }
}
