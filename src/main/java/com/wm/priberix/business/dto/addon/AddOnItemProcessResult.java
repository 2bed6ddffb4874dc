/*
 * Response object, extending BasePo, that reports whether a condition was reached, text contents,
 * the trade status and promotion details, and a nested GoodVOBean with the offered and selected
 * SKUs.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class AddOnItemProcessResult extends BasePo {
    public boolean reach;
    public String templet;
    public List<String> contents;
    public boolean hasSelectedTradeSku;
    public String tradeStatusDesc;
    public String promotionType;
    public int promotionSubType;
    public String displayMainPrice;
    public GoodVOBean goodVO;

    /**
     * Debug string of every field; nested lists and goodVO are rendered through their own
     * toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "AddOnItemProcessResult{" +
                "reach=" + reach +
                ", templet='" + templet + '\'' +
                ", contents=" + contents +
                ", hasSelectedTradeSku=" + hasSelectedTradeSku +
                ", tradeStatusDesc='" + tradeStatusDesc + '\'' +
                ", promotionType='" + promotionType + '\'' +
                ", promotionSubType=" + promotionSubType +
                ", displayMainPrice='" + displayMainPrice + '\'' +
                ", goodVO=" + goodVO +
                '}';
    }
}
