/*
 * Holds one page of trade history entries with its page size, page number as text, user id and
 * total count.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class MTDigitalTradeDetailBean extends BasePo {
    public List<CardTradeRecordItem> records;
    public int    pageSize;
    public String pageNum;
    public String userId;
    public int    total;
}
