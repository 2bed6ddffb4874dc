/*
 * Sends store chooser events: one page view and three click variants. All three clicks share one
 * page title but carry a click flag, a first-layer order number, or a page title together with
 * that number.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class StoreTracker extends BaseTracker {
    public StoreTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_store";
    }

    public void trackStorePv(String layerFirstOrderNo) {
        trackEvent.pageTitle = "choose_store_pv";
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        track();
    }

    public void trackStoreClick(String clickFlag) {
        trackEvent.pageTitle = "choose_store_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }

    /**
     * Uses the same title as trackStoreClick; only the extra keys differ, so the events are told
     * apart by their extras.
     */
    public void trackStoreLayerClick(String layerFirstOrderNo) {
        trackEvent.pageTitle = "choose_store_click";
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        track();
    }

    public void trackStoreClickWithTitle(String pageTitle, String layerFirstOrderNo) {
        trackEvent.pageTitle = "choose_store_click";
        trackEvent.extras.put("page_title", pageTitle);
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        track();
    }
}
