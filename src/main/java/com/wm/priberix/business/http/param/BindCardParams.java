/*
 * Request parameter object for binding a card, with the card number and numeric card type set by
 * the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindCardParams extends ApiParam {
    public String cardNo;
    public int cardType;

    public BindCardParams(String cardNo, int cardType) {
        this.cardNo = cardNo;
        this.cardType = cardType;
    }
}
