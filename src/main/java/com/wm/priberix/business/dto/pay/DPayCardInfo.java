/*
 * Card details tied to one transaction number; cardType holds a two-character code whose two
 * documented values are the constants below.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

/***
 * D钱包信息
 */

public class DPayCardInfo implements INoConfuse {

    public String orderId; // 交易流水号

    public String bankName; // 银行名称

    public String bankIcon; // 银行图标

    public String cardType; // 银行卡类型 ：01：借记银行卡, 02：贷记银行卡

    public String cardTypeName; // 银行卡类型名称

    public String cardNo; // 卡号后四位

    /**
     * Compare with equals, since cardType is a String.
     */
    public static final String CARD_TYPE_DEBIT = "01";
    public static final String CARD_TYPE_CREDIT = "02";

}
