/*
 * Sends wish list events: a page view with page type and tab, and a click with action type, tab
 * and SKU id. Each method sets its page title before track(), and both write current_page_tab.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

/**
 * 心愿单页面
 */
public class WantedTracker extends BaseTracker {

    public WantedTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_wanted";
    }

    public void trackWantedPv(String pageType, String currentPageTab) {
        trackEvent.pageTitle = "wanted_pv";
        trackEvent.extras.put("page_type", pageType);
        trackEvent.extras.put("current_page_tab", currentPageTab);
        track();
    }

    /**
     * action_type is taken as given from the caller.
     */
    public void trackWantedClick(String actionType, String currentPageTab, String skuId) {
        trackEvent.pageTitle = "wanted_click";
        trackEvent.extras.put("action_type", actionType);
        trackEvent.extras.put("current_page_tab", currentPageTab);
        trackEvent.extras.put("sku_id", skuId);
        track();
    }
}
