/*
 * Request parameters pairing an order id with a card id, in that constructor order.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DpayGetPaySmsCodeParam extends ApiParam {
    public String cardId;
    public String orderId;

    public DpayGetPaySmsCodeParam(String orderId, String cardId) {
        this.orderId = orderId;
        this.cardId = cardId;
    }
}
