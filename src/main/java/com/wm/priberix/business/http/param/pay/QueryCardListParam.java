/*
 * Request parameters for listing a user's cards under a pay way code, optionally with a sign
 * number.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class QueryCardListParam extends ApiParam {
    public String cardType;
    public int payWay;
    public String signNum;
    public String userId;

    /**
     * signNum stays null here, and neither constructor sets cardType.
     */
    public QueryCardListParam(int payWay, String userId) {
        this.payWay = payWay;
        this.userId = userId;
    }

    public QueryCardListParam(int payWay, String userId, String signNum) {
        this.payWay = payWay;
        this.userId = userId;
        this.signNum = signNum;
    }
}
