/*
 * Reports push reach and click events under "app_push", tagged with the device client id. Both
 * paths go through fillPushParams, which sets the title, writes the message fields and sends via
 * track(). Afterwards, each path also notifies BuryPointApi through its own push callback.
 * reportPushArrival is only another name for the reach path.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.wm.priberix.business.prefs.AppPreferences;

public class PushTracker extends BaseTracker {

    public PushTracker(Context context, BasePage page, String storeId, String vendorId) {
        // Goes through the four-argument constructor, so empty storeId or vendorId values are
        // filled from StoreManager.
        super(context, page, storeId, vendorId);
        this.trackEvent.pageUrl = "app_push";
        String cid = AppPreferences.getClientId();
        this.trackEvent.extras.put("cid", cid);
    }

    public void reportPushReach(String appId, String taskId, String msgType, String internalType, String aId, String pageSource, String pushChannel) {
        // Must be set before fillPushParams, because that method sends the event. The click path
        // leaves any earlier pageSource in place.
        trackEvent.pageSource = pageSource;

        fillPushParams("push_reach", appId, taskId, msgType, internalType, aId);

        // Called after track(), with the push channel that the tracked event itself does not
        // carry.
        BuryPointApi.onPushReach(pushChannel, appId, taskId, msgType, internalType);
    }

    public void reportPushClick(String appId, String taskId, String msgType, String internalType, String aId) {
        fillPushParams("push_click", appId, taskId, msgType, internalType, aId);
        BuryPointApi.onPushClick(appId, taskId, msgType, internalType);
    }

    private void fillPushParams(String pageTitle, String appId, String taskId, String msgType, String internalType, String aId) {
        this.trackEvent.pageTitle = pageTitle;
        // Fixed to "1"; the msgType argument goes under push_msg_id instead.
        this.trackEvent.extras.put("push_msg_type", "1");

        this.trackEvent.extras.put("push_msg_app_id", appId);
        this.trackEvent.extras.put("push_msg_task_id", taskId);
        this.trackEvent.extras.put("push_msg_id", msgType);
        this.trackEvent.extras.put("push_msg_internal_type", internalType);
        // With an empty aId, d_business is not written, and any value from an earlier call on this
        // instance is left in extras.
        if (!TextUtils.isEmpty(aId)) {
            this.trackEvent.extras.put("d_business", aId);
        }

        track();
    }

    public void reportPushArrival(String appId, String taskId, String msgType, String internalType, String aId, String pageSource, String pushChannel) {
        reportPushReach(appId, taskId, msgType, internalType, aId, pageSource, pushChannel);
    }
}
