/*
 * Sends user VIP page events: a page view that adds no extras of its own, and a click carrying the
 * click flag, both on the same page url.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class UserVipTracker extends BaseTracker {
	
    public UserVipTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_user_vip";
    }

    public void trackUserVipPv() {
    		trackEvent.pageTitle = "user_vip_pv";
    		track();
    }
    
    public void trackUserVipClick(String clickFlag) {
        trackEvent.pageTitle = "user_vip_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }
    
}
