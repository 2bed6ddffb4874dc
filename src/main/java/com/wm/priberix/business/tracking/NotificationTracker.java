/*
 * Sets up a notification click event for a page. It only fixes the page url and title and sends
 * nothing until track() is called.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class NotificationTracker extends BaseTracker {
    public NotificationTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_notification";
        trackEvent.pageTitle = "notification_onclick";

    }
}
