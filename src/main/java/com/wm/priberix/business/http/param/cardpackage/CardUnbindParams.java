/*
 * Request to unbind the card with the given id and int card type.
 */
package com.wm.priberix.business.http.param.cardpackage;

import com.priberix.framework.network.http.ApiParam;

public class CardUnbindParams extends ApiParam {
    public String id;
    public int cardType;

    public CardUnbindParams(String id, int cardType) {
        this.id = id;
        this.cardType = cardType;
    }
}
