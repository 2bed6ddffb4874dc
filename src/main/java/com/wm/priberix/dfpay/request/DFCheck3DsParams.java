/*
 * Request parameters for checking the 3DS status of a trade by its trade number.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFCheck3DsParams extends ApiParam{
    public String tradeNo; // 交易号

    public DFCheck3DsParams(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
