/*
 * Request parameters for paying with a card id and an SMS code; the constructor order is order id,
 * pay number, card id, then code.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DpayPayParam extends ApiParam {
    public String cardId;
    public String orderId;
    public String payNo;
    public String smsCode;

    public DpayPayParam(String orderId, String payNo, String cardId, String smsCode) {
        this.orderId = orderId;
        this.payNo = payNo;
        this.cardId = cardId;
        this.smsCode = smsCode;
    }
}
