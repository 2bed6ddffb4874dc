/*
 * Paged card trade history with title, totals and record list.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CardTradeBean implements INoConfuse {
    public String title;
    public int total;
    public int pageSize;
    public int pageNum;
    public List<CardTradeDetailBean> tradeRecords;
}
