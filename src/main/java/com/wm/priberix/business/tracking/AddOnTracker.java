/*
 * Sends add-on page views and clicks under "app_add_on". Each method sets the event title, adds
 * its values to the shared extras, then calls track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class AddOnTracker extends BaseTracker {

    public AddOnTracker(Context context, BasePage page) {
        super(context, page);
        this.trackEvent.pageUrl = "app_add_on";
    }

    public void addOnPageView(String pageType) {
        trackEvent.pageTitle = "add_on_pv";
        trackEvent.extras.put("page_type",pageType);
        track();
    }

    public void addOnClick(String sortType, String price, String actionType, String skuId) {
        trackEvent.pageTitle = "add_on_click";
        trackEvent.extras.put("action_type", actionType);
        trackEvent.extras.put("price", price);
        trackEvent.extras.put("sort_type", sortType);
        // A page_type written by an earlier addOnPageView on this instance remains in extras and
        // goes out with this click too.
        trackEvent.extras.put("sku_id", skuId);
        track();
    }
}
