/*
 * Paged card transaction request whose page number and size are stored as strings in inherited
 * fields.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CardTradeDetailParams extends ApiParam {

    public int cardType; //1-普通卡，2-车卡
    public String cardNo;
    public int mtType;//1车充值，  2洗车， 3预约洗车，4保养

    public CardTradeDetailParams(int cardType, int pageNum, int pageSize) {
        this.cardType = cardType;
        this.pageNum = String.valueOf(pageNum);
        this.pageSize = String.valueOf(pageSize);
    }

    /**
     * Runs the three-argument constructor first, then adds cardNo and mtType; the shorter form
     * leaves cardNo null and mtType 0.
     */
    public CardTradeDetailParams(int cardType, int pageNum, int pageSize, String cardNo, int mtType) {
        this(cardType, pageNum, pageSize);
        this.cardNo = cardNo;
        this.mtType = mtType;
    }
}
