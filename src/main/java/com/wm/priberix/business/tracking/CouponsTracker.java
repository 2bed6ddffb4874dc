/*
 * Sends coupon list events: a page view that adds no extras of its own, and a click carrying the
 * click flag and coupon id, both under one page url.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class CouponsTracker extends BaseTracker {
    public CouponsTracker(Context context) {
        super(context);
        trackEvent.pageUrl = "app_coupons";
    }

    public void trackCouponsPv() {
        trackEvent.pageTitle = "coupons_pv";
        track();
    }

    public void trackCouponsClick(String clickFlag, String couponId) {
        trackEvent.pageTitle = "coupons_click";
        trackEvent.extras.put("click_flag", clickFlag);
        trackEvent.extras.put("coupon_id", couponId);
        track();
    }
}
