/*
 * Builds the request item of a coupon check by copying three fields out of a Valid coupon.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * A coupon sent along with the coupon check of checkout.
 */
public class CheckCouponReqItem implements INoConfuse {
    public String couponCode;
    public long batchId;
    public boolean checked;

    /**
     * Copies couponCode, batchId and checked as they are, with no checks; a null coupon throws
     * NullPointerException.
     */
    public static CheckCouponReqItem fromCouponValid(Valid coupon) {
        CheckCouponReqItem item = new CheckCouponReqItem();
        item.couponCode = coupon.couponCode;
        item.batchId = coupon.batchId;
        item.checked = coupon.checked;
        return item;
    }
}
