package com.wm.priberix.business.http.param.cardpackage;

import com.priberix.framework.network.http.ApiParam;

/**
 * Trade history of the digital cards, paged; cardNo and tradeType narrow it (empty for all).
 */
public class MTDigitalTradeDetailParams extends ApiParam {
    public String cardNo;
    public String tradeType;

    public MTDigitalTradeDetailParams(String pageNum, String pageSize, String cardNo, String tradeType) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.cardNo = cardNo;
        this.tradeType = tradeType;
    }
}
