package com.wm.priberix.business.http.param.cardpackage;

import com.priberix.framework.network.http.ApiParam;

/**
 * Card bag list of one card type, paged.
 */
public class CardBagMTParams extends ApiParam {
    public int type;

    public CardBagMTParams(int pageNum, String pageSize, int type) {
        this.pageNum = String.valueOf(pageNum);
        this.pageSize = pageSize;
        this.type = type;
    }
}
