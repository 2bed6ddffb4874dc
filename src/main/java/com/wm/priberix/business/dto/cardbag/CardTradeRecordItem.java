/*
 * Holds one entry of a card's trade history: the balances before and after the change, the change
 * itself, trade and channel details, order number, amount text and an income flag.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

public class CardTradeRecordItem extends BasePo {
    public long   beforeChangeAll;
    public long   afterChangeAll;
    public long   changeBalanceAll;
    public int    tradeType;
    public String create;
    public String update;
    public String tradeNo;
    public int    channel;
    public String chanelDesc;
    public String orderNo;
    public String amountDesc;

    // 收入(0:支出,1:收入)
    public int income;
}
