/*
 * Coupon request parameter built in one step from a code, a long amount, a long pay fee and an int
 * category code.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class PayCouponReqParam implements INoConfuse, Serializable {
    /**
     * The only constructor, so Java supplies no no-argument one, and any code creating this type
     * must pass all four values.
     */
    public PayCouponReqParam(String couponCode, long couponAmount, long showPayFee, int couponBodyCode) {
        this.couponCode = couponCode;
        this.couponAmount = couponAmount;
        this.showPayFee = showPayFee;
        this.couponBodyCode = couponBodyCode;
    }

    @Override
    public String toString() {
        return "PayCouponReqParam{" +
                "couponCode='" + couponCode + '\'' +
                ", couponAmount=" + couponAmount +
                ", showPayFee=" + showPayFee +
                ", couponBodyCode=" + couponBodyCode +
                '}';
    }

    public String couponCode;   //后台传的优惠券编码
    public long couponAmount; //后台传的优惠券金额
    public long showPayFee; //优惠券支付金额
    public int couponBodyCode; // 优惠券分类码

}
