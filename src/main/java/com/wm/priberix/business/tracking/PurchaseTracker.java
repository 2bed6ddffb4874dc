/*
 * Purchase tracker whose page url, title, click flag and result flag are all fixed at
 * construction.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class PurchaseTracker extends BaseTracker {

    /**
     * 构造函数
     */
    public PurchaseTracker(Context context, BasePage page, String storeId, String venderId, String clickFlag, String hasResult) {
        super(context, page, storeId, venderId);
        trackEvent.pageUrl = "app_purchase";
        trackEvent.pageTitle = "purchase_process";
        trackEvent.extras.put("click_flag", clickFlag);
        trackEvent.extras.put("has_result", hasResult);
    }

    /**
     * Each call overwrites order_id and tracks again, so one instance can report several orders
     * with the same click and result flags.
     */
    public void trackOrderId(String orderId) {
        trackEvent.extras.put("order_id", orderId);
        track();
    }
}
