/*
 * Request parameters for a 3DS payment by trade number; isSaveCardNo is boxed so that the
 * one-argument constructor can leave it null.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DF3dsPayParams extends ApiParam {
    public String tradeNo; // 交易号
    public Integer isSaveCardNo; // 是否保存卡号

    public DF3dsPayParams(String tradeNo, int isSaveCardNo) {
        this.tradeNo = tradeNo;
        this.isSaveCardNo = isSaveCardNo;
    }

    public DF3dsPayParams(String tradeNo) {
        this.tradeNo = tradeNo;
        this.isSaveCardNo = null;
    }
}
