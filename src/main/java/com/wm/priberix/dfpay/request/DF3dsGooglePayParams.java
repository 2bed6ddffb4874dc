/*
 * Request parameters for a 3DS Google Pay call, pairing a trade number with its Google payment
 * token.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DF3dsGooglePayParams extends ApiParam {
    public String tradeNo; // 交易号
    public String paymentToken; // google付款token

    public DF3dsGooglePayParams(String tradeNo, String paymentToken) {
        this.tradeNo = tradeNo;
        this.paymentToken = paymentToken;
    }
}
