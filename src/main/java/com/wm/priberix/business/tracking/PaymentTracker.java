/*
 * Payment page tracker built from a context alone; each trackPaymentClick call overwrites
 * click_flag and then calls track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class PaymentTracker extends BaseTracker {

    /**
     * 构造函数
     */
    public PaymentTracker(Context context) {
        super(context);
        this.trackEvent.pageUrl = "app_payment";
    }

    public void trackPaymentClick(String click_flag) {
        this.trackEvent.pageTitle = "payment_click";
        this.trackEvent.extras.put("click_flag", click_flag);
        track();
    }
}
