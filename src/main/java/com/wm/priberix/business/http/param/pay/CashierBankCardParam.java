/*
 * Request parameters naming a user and a pay way code, optionally narrowed to one card id.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class CashierBankCardParam extends ApiParam {
    public String cardId;
    public int payWay;
    public String userId;

    /**
     * Leaves cardId null when no single card is named.
     */
    public CashierBankCardParam(String userId, int payWay) {
        this.userId = userId;
        this.payWay = payWay;
    }

    public CashierBankCardParam(String userId, String cardId, int payWay) {
        this.userId = userId;
        this.cardId = cardId;
        this.payWay = payWay;
    }
}
