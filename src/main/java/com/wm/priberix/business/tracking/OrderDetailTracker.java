/*
 * Order detail tracker: the constructor sets the page url, and each method sets a title and extras
 * and then calls the inherited track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;

public class OrderDetailTracker extends BaseTracker {

    /**
     * 构造函数
     */
    public OrderDetailTracker(Context context, BasePage page) {
        super(context, page);
        this.trackEvent.pageUrl = "app_order";
    }

    //记录点击数据
    public void trackOrderDetailClick(String click_flag) {
        trackEvent.pageTitle = "order_detail_click";
        trackEvent.extras.put("click_flag", click_flag);
        track();
    }


    public void trackDetailPv(String dBusiness) {
        //上报detail_pv
        this.trackEvent.pageTitle = "detail_pv";
        // A null or empty business is not written, so a d_business value put by an earlier call on
        // this instance stays in extras.
        if (!TextUtils.isEmpty(dBusiness)) {
            this.trackEvent.extras.put("d_business", dBusiness);
        }
        track();
    }
}
