/*
 * Holds a card bag summary: links for charging, binding and trades, amount and title texts, card
 * count, trade flag, paging numbers and the list of CardInfo cards.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespCardData extends BasePo {
    public String chargeUrl;
    public String amount;
    public String bindDesc;
    public String bindUrl;
    public String tradeUrl;
    public String title;
    public String accountIcon;
    public int cardNum;//无美通卡,银行卡等卡数量
    public int tradeEnabled;//交易是否可用
    /**
     * totalPageNum共计页数 nextPageNum下一页页码
     */
    public int totalPageNum;
    public int nextPageNum;

    public List<CardInfo> cardList;
}
