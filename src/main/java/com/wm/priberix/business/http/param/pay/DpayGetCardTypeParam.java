/*
 * Request parameters holding an order id and a card number, set once by the constructor.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DpayGetCardTypeParam extends ApiParam {
    public String cardNo;
    public String orderId;

    public DpayGetCardTypeParam(String orderId, String cardNo) {
        this.orderId = orderId;
        this.cardNo = cardNo;
    }
}
