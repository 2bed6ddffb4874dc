package com.wm.priberix.business.http.param.cardpackage;

import com.priberix.framework.network.http.ApiParam;

/**
 * Card list query; paging values arrive as ints and are stored as strings.
 */
public class CardGlobalParams extends ApiParam {
    public int status;
    public int cardType;

    public CardGlobalParams(int status, int pageNum, int pageSize, int cardType) {
        this.status = status;
        this.pageNum = String.valueOf(pageNum);
        this.pageSize = String.valueOf(pageSize);
        this.cardType = cardType;
    }
}
