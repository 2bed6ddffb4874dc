/*
 * Reports clicks and views of CMS floating activities under "app_suspended", taking its context
 * from the given page.
 */
package com.wm.priberix.business.tracking;

import com.priberix.framework.BasePage;

public class SuspendedTracker extends BaseTracker {

    public SuspendedTracker(BasePage page) {
        // page must be non-null, because its context is read before the base constructor runs.
        super(page.getContext(), page);
        this.trackEvent.pageUrl = "app_suspended";
    }

    /**
     * CMS 悬浮活动的跟踪
     */
    public void suspendedClick(String pageNo, String pageTitle){
        trackEvent.pageTitle = "suspended_click";
        // The pageNo argument is sent under page_type.
        trackEvent.extras.put("page_type", pageNo);
        trackEvent.extras.put("page_title", pageTitle);
        track();
    }

    /**
     * CMS 悬浮活动的跟踪
     */
    public void suspendedPv(String pageType, String actCode){
        trackEvent.pageTitle = "suspended_pv";
        trackEvent.extras.put("page_type", pageType);
        // actCode is sent under page_title.
        trackEvent.extras.put("page_title", actCode);
        track();
    }
}
