/*
 * Extends BasePo with a menu title and link, two hint texts, a balance total string and a list of
 * TradeDetailBean records.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class TradeBean extends BasePo {
    public String menuTitle;
    public String menuForwardUrl;
    public String hint;
    public String hintNew;
    public List<TradeDetailBean> records;
    public String balanceTotal;
}
