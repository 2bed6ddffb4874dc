/*
 * Sends coupon click events for a page, taking the context from the page itself, so a null page
 * throws at construction.
 */
package com.wm.priberix.business.tracking;

import com.priberix.framework.BasePage;

public class CouponTracker extends BaseTracker {
	public CouponTracker(BasePage page) {
		super(page.getContext(), page);
		trackEvent.pageUrl = "app_coupon";
	}

	public void trackCouponClick(String clickFlag, String couponId) {
		trackEvent.pageTitle = "coupon_click";
		trackEvent.extras.put("click_flag", clickFlag);
		trackEvent.extras.put("coupon_id", couponId);
		track();
	}

}
