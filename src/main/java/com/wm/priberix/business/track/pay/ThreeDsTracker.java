package com.wm.priberix.business.track.pay;

import android.content.Context;

import com.wm.priberix.business.tracking.BaseTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the 3DS check while binding a card: the 3DS page loading, failing, retried, the
 * exit prompt and leaving it. Reported like ThreeDsAuthTracker reports the pay-time check.
 */
public class ThreeDsTracker extends BaseTracker {
    private static final String PAGE_TITLE = "3DsBindCard";

    /**
     * There is no page argument, so the base falls back to the navigator's top page.
     */
    public ThreeDsTracker(Context context) {
        super(context);
    }

    /**
     * The 3DS page starts loading.
     * @param url address of the 3DS page
     */
    public void trackLoad3ds(String url) {
        trackEvent.pageTitle = "page_enter";
        trackEvent.extras.put("page_title", PAGE_TITLE);
        trackEvent.extras.put("page_url", url);
        track();
    }

    /**
     * The 3DS page failed to load, so the retry view shows.
     */
    public void trackLoadError() {
        elementEvent("element_impression", "3DsRetry");
    }

    /**
     * The retry button of the failed 3DS page is tapped.
     */
    public void trackRetry() {
        elementEvent("element_click", "3DsRetry");
    }

    /**
     * The prompt asking whether to leave the 3DS check shows.
     */
    public void trackExitDialogShow() {
        elementEvent("element_impression", "3DsExit");
    }

    /**
     * The 3DS check is left.
     * @param url the address shown when leaving
     * @param loaded whether the page had loaded
     */
    public void trackLeave(String url, boolean loaded) {
        trackEvent.pageTitle = "page_view";
        trackEvent.extras.put("page_title", PAGE_TITLE);
        trackEvent.extras.put("page_url", url);
        Map<String, String> param = new HashMap<>();
        param.put("loadSuccess", loaded ? "success" : "fail");
        trackEvent.extras.put("page_params", param);
        track();
    }

    private void elementEvent(String event, String elementName) {
        trackEvent.pageTitle = event;
        trackEvent.extras.put("element_id", "");
        trackEvent.extras.put("element_name", elementName);
        track();
    }
}
