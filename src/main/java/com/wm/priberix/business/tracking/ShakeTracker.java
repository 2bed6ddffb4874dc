/*
 * Sends shake page views under "app_shake", with the current page address.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class ShakeTracker extends BaseTracker {

    public ShakeTracker(Context context, BasePage page) {
        super(context, page);
        this.trackEvent.pageUrl = "app_shake";
        // The title is set once here, so reportShakePage sends shake_pv without setting a title
        // itself.
        this.trackEvent.pageTitle = "shake_pv";
    }

    public void reportShakePage(String currentPageUrl) {
        this.trackEvent.extras.put("current_page_url", currentPageUrl);
        track();
    }
}
