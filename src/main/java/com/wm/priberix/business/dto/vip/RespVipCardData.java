/*
 * Card summary response: balance and change as doubles, card id, score and creation time as longs,
 * four coupon counts, expiry time as text, and display strings.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.BasePo;

public class RespVipCardData extends BasePo {
    public double balance;
    public long cardID;
    public double change;
    public int couponAmount;
    public int couponExpiredAmount;
    public int couponUsedAmount;
    public int couponValidAmount;
    public long createTime;
    public String expiryTime;
    public String levelTitle;
    public String logo;
    public String rulePath;
    public long score;
    public String title;
}
