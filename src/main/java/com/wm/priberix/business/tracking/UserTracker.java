/*
 * Sends the league barcode page view, with an action type, under "app_user", the same page value
 * UserCenterTracker uses.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class UserTracker extends BaseTracker {

    public UserTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_user";
    }

    /**
     * 行为埋点
     */
    public void leagueBarcodePv(String actionType) {
        trackEvent.pageTitle = "league_barcode_pv";
        trackEvent.extras.put("action_type", actionType);
        track();
    }
}
