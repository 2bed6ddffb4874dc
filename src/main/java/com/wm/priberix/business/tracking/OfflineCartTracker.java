/*
 * Sends offline cart events: a page view with the has-result flag and a click with the click flag,
 * each setting its page title before calling track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class OfflineCartTracker extends BaseTracker{

    public OfflineCartTracker(Context context) {
        super(context);
        trackEvent.pageUrl = "app_offline_cart";
    }
    
    public void trackOfflineCartPv(String hasResult) {
        trackEvent.pageTitle = "offline_cart_pv";
        trackEvent.extras.put("has_result", hasResult);
        track();
    }
    
    public void trackOfflineCartClick(String clickFlag) {
        trackEvent.pageTitle = "offline_cart_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }

}
