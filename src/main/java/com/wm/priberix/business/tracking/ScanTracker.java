/*
 * Reports scan entry clicks and scan page views under "app_scan". Each method sets its title and
 * calls track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class ScanTracker extends BaseTracker {

    public ScanTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_scan";
    }

    /**
     * 扫描入口
     */
    public void scanClick(String clickFlag) {
        trackEvent.pageTitle = "scan_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }

    /**
     * 扫描PV
     */
    public void scanPv() {
        // A click_flag from an earlier scanClick on this instance is still in extras here.
        trackEvent.pageTitle = "scan_pv";
        track();
    }
}
