/*
 * Coupon block of the offline member page: coupon count, text and title.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflineCouponBean implements INoConfuse {
    public long offLineCouponCount;// 优惠券数量

    public String offLineCouponText;// 优惠券文案

    public String offLineCouponTitle;// 优惠券标题

}
