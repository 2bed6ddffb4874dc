/*
 * Serializable coupon block for a payment type: a title and its list of PayCouponDetail entries.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

public class PayCoupon implements INoConfuse, Serializable {
    public String title; //支付方式标题
    public List<PayCouponDetail> payCouponDetails; //优惠券详情
}
