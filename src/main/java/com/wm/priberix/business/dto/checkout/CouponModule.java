/*
 * Coupon part of checkout: an amount for display, a text, the valid coupon count and the Coupon
 * data.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class CouponModule implements INoConfuse {
    public long useCouponForDisplay;
    public String nonPOIContent;
    public int validCouponSize;
    public Coupon coupon;
}
