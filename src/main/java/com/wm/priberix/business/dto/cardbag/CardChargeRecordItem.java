/*
 * Holds one entry of a card's charge history: time, amount and its text, trade type, order number
 * and an income flag.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

/**
 * 充值记录
 */
@SuppressWarnings("serial")
public class CardChargeRecordItem extends BasePo {
    public String tradeTime;
    public String amountDesc;
    public long   amount;
    public int    tradeType;
    public String tradeTypeDesc;
    public String orderNo;// 订单号

    // 收入(0:支出,1:收入)
    public int income;
}
