/*
 * One record: description, number text, balance change string, an int income and a time string.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class TradeDetailBean implements INoConfuse {
    public String tradeDesc;
    public String tradeNoDesc;
    public String changeBalanceAll;
    public int income;
    public String time;
}
