/*
 * Sends one act render event whose extras hold the page init time, the client time and a total
 * built from those two plus the render time.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class ActRenderTracker extends BaseTracker {
    public ActRenderTracker(Context context) {
        super(context);
        trackEvent.pageUrl = "app_act";
        trackEvent.pageTitle = "act_render";
    }

    public void trackActRender(String pageInitTime, String clientTime, String renderTime) {
        trackEvent.extras.put("page_init_time", pageInitTime);
        trackEvent.extras.put("client_time", clientTime);
        // The total is the sum of all three inputs, e.g. "100", "20" and "30" give "150"; a null
        // or non-numeric argument makes Long.valueOf throw before track() runs.
        trackEvent.extras.put("page_rendered_time", String.valueOf(Long.valueOf(pageInitTime) + Long.valueOf(clientTime) + Long.valueOf(renderTime)));
        track();
    }
}
