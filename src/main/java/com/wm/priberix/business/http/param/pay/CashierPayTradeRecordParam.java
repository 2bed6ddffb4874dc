/*
 * Request parameters holding only the trade number whose record is requested.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class CashierPayTradeRecordParam extends ApiParam {
    public String tradeNo;

    public CashierPayTradeRecordParam(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
