/*
 * Describes one card in a card bag: its identity, face value and balance as text, validity period,
 * status fields, and display texts and icons. A static table maps card type codes to display
 * names. getCardType(int) reads that table, while the instance getCardType() returns this card's
 * own code, which starts at 1. The remaining methods are plain getters and setters over the public
 * fields.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class CardInfo extends BasePo {
    // 美通卡类型 1:美通卡
    public static final int                STATUS_VALID   = 1;
    public static final int                STATUS_INVALID = -1;
    /**
     * Shared by every instance and filled once when the class loads with names for types 1 and 2.
     * It is public and not final, so entries added elsewhere are visible to getCardType(int) for
     * every caller.
     */
    public static       Map<Integer, String> CARD_TYPE    = new HashMap<Integer, String>();

    static {
        CARD_TYPE.put(new Integer(1), "美通卡");
        CARD_TYPE.put(new Integer(2), "全球精选体验卡");
    }

    public String id;
    // 美通卡id
    public String cardName;
    // 美通卡名称
    public String cardOuterNo;
    // 美通卡号
    public int    cardType = 1;
    // 美通卡类型
    public String denomination;
    // 美通卡面额
    public String balance;
    // 当前卡余额
    public String vendorId;
    // 商户id
    public long   beginTime;
    // 开始时间
    public long   endTime;
    // 结束时间
    public int    status;
    // 卡状态
    public String lifeDesc;
    // 有效期说明
    public String leftDayDesc;
    // 剩余天数
    public int    willExpire;
    // 是否即将过期
    public String expireDesc;
    // 是否即将过期
    public String typeDesc;
    // 卡类型说明
    public String validIcon;
    // 有效卡标识ICON
    public String invalidIcon;
    // 无效卡标识ICON
    public int    state;
    // 卡状态
    public int    mtType;
    // 大卡 小卡 1小卡 2大卡
    public boolean tradeEnable;
    // 是否可交易
    public String note;
    // 卡描述

    public static String getCardType(int cardType) {
        // The int is boxed to an Integer key, so a code with no entry, such as 3, gives null.
        return CARD_TYPE.get(cardType);
    }

    public String getBalance() {
        return balance;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardOuterNo() {
        return cardOuterNo;
    }

    public String getDenomination() {
        return denomination;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public String getId() {
        return id;
    }

    public String getLeftDayDesc() {
        return leftDayDesc;
    }

    public String getNote() {
        return note;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getVendorId() {
        return vendorId;
    }

    public int getWillExpire() {
        return willExpire;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardOuterNo(String cardOuterNo) {
        this.cardOuterNo = cardOuterNo;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeftDayDesc(String leftDayDesc) {
        this.leftDayDesc = leftDayDesc;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setWillExpire(int willExpire) {
        this.willExpire = willExpire;
    }

    /**
     * Returns this card's code; passing it to the static getCardType(int) gives its display name.
     */
    public int getCardType() {
        return cardType;
    }
}
