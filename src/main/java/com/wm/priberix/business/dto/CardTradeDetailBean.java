/*
 * One card trade record with description, card number, income, time and balance.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CardTradeDetailBean implements INoConfuse {

    public String tradeDesc;
    public String cardOuterNo;
    public int income;
    public String create;
    public String changeBalanceAll;

}
