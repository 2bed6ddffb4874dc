/*
 * Sends checkout page events. Each method sets the page title and one extra on the tracker's
 * shared event, then calls track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class CheckoutTracker extends BaseTracker {

    public CheckoutTracker(Context context) {
        super(context);
        trackEvent.pageUrl = "app_checkout";
    }

    public void trackCheckoutClick(String clickFlag) {
        trackEvent.pageTitle = "checkout_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }

    /**
     * has_pro here comes from the caller.
     */
    public void trackCheckoutPv(String hasPro) {
        trackEvent.pageTitle = "checkout_pv";
        trackEvent.extras.put("has_pro", hasPro);
        track();
    }
}
