/*
 * Sends VIP page events: a page view, and a click whose caller-given title is stored as the
 * page_title extra while the event title stays fixed.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class VipTracker extends BaseTracker {
	
    public VipTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_vip";
    }

    public void trackVipPv() {
    		trackEvent.pageTitle = "vip_pv";
    		track();
    }
    
    public void trackVipClick(String pageTitle) {
        trackEvent.pageTitle = "vip_click";
        trackEvent.extras.put("page_title", pageTitle);
        track();
    }
    
}
