/*
 * Reports user center clicks under "app_user". The tracker is set up by one of three constructors
 * and then sent by userCenterClick, reportRequestUrl or sendFloorClick, each of which calls
 * track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.StringUtil;

public class UserCenterTracker extends BaseTracker {

    public UserCenterTracker(Context context, BasePage page, String clickFlag) {
        // Passes null as current_page, so the four-argument constructor leaves that key out.
        this(context,page,null,clickFlag);
    }

    public void userCenterClick(String  layer_first_order_no,String current_page) {
        // Sets the page and title again, because the two-argument constructor leaves them unset.
        // click_flag is replaced by a fixed value, whatever the constructor stored.
        trackEvent.pageUrl = "app_user";
        trackEvent.pageTitle = "user_center";
        trackEvent.extras.put("click_flag", "抢便宜");
        trackEvent.extras.put("layer_first_order_no", layer_first_order_no);
        trackEvent.extras.put("current_page", current_page);
        track();
    }


    public UserCenterTracker(Context context, BasePage page,String current_page, String clickFlag) {
        super(context,page);
        trackEvent.pageUrl = "app_user";
        trackEvent.pageTitle = "user_center";
        // Empty or null values are left out rather than sent.
        if(!StringUtil.isEmpty(clickFlag)){
            trackEvent.extras.put("click_flag", clickFlag);
        }
        if(!StringUtil.isEmpty(current_page)){
            trackEvent.extras.put("current_page", current_page);
        }
    }
    /**
     * Sets no pageUrl or pageTitle, so reportRequestUrl and sendFloorClick send whatever the event
     * holds.
     */
    public UserCenterTracker(Context context, BasePage page) {
        super(context,page);

    }

    public void reportRequestUrl(String request_url){
        trackEvent.extras.put("request_url", request_url);
        track();
    }

    public void sendFloorClick() {
        track();
    }
}
