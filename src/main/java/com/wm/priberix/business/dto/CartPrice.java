/*
 * Serializable price summary for a cart or checkout, mixing long and double amount fields plus a
 * ware count.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class CartPrice implements Serializable, INoConfuse{

    /**
     * Amount fields use long or double per field, so arithmetic across them must convert types
     * first.
     */
    public double freightFee;
    public long orderPrice;
    public long totalPrice;
    
    public long afterPromotionPrice;
    public double promotionPrice;
    public double couponPrice;
    public double wareTotalPrice;
    public double useBalance;
    public double remainBalance;
    public double couponCodeAmount;
    public long freightCoupon;

  public int wareTotalNum;
	@Override
	public String toString() {
		// Prints all twelve fields, which makes it the quickest way to log a whole price summary.
		return "CartPrice{" +
				"freightFee=" + freightFee +
				", orderPrice=" + orderPrice +
				", totalPrice=" + totalPrice +
				", afterPromotionPrice=" + afterPromotionPrice +
				", promotionPrice=" + promotionPrice +
				", couponPrice=" + couponPrice +
				", wareTotalPrice=" + wareTotalPrice +
				", useBalance=" + useBalance +
				", remainBalance=" + remainBalance +
				", couponCodeAmount=" + couponCodeAmount +
				", freightCoupon=" + freightCoupon +
				", wareTotalNum=" + wareTotalNum +
				'}';
	}
}
