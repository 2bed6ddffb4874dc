/*
 * Sends brand page views under "app_brand". Both methods use the brand_pv title and differ only in
 * the extras they add.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class BrandTracker extends BaseTracker{

    public BrandTracker(Context context, BasePage page) {
        super(context, page);
        this.trackEvent.pageUrl = "app_brand";
    }

    public void brandPv(String brandId, String hasResult) {
        this.trackEvent.pageTitle = "brand_pv";
        this.trackEvent.extras.put("has_result", hasResult);
        this.trackEvent.extras.put("brand_id", brandId);
        track();
    }

    /**
     * has_result and brand_id from an earlier brandPv call stay in extras and go out again with
     * this event.
     */
    public void brandPvByType(String type) {
        this.trackEvent.pageTitle = "brand_pv";
        this.trackEvent.extras.put("page_type", type);
        track();
    }
}
