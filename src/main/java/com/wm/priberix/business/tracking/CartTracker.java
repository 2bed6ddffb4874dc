/*
 * Sends cart page events: both constructors fix the page url, and each track method sets its own
 * page title and extras and then calls track(). The four-argument constructor also hands the page,
 * store id and vender id to the base tracker.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class CartTracker extends BaseTracker {

    public CartTracker(Context context) {
        super(context);
        trackEvent.pageUrl = "app_cart";
    }

    public CartTracker(Context context, BasePage page, String storeId, String venderId) {
        super(context, page, storeId, venderId);
        trackEvent.pageUrl = "app_cart";
    }
    
    /**
     * has_pro is always set to the same fixed literal, not to any argument.
     */
    public void trackCartPv(String hasResult) {
        trackEvent.pageTitle = "cart_pv";
        trackEvent.extras.put("has_result", hasResult);
        trackEvent.extras.put("has_pro", "需要新增字段");
        track();
    }

    
    public void trackCartClick(String clickFlag) {
        trackEvent.pageTitle = "cart_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }
    
    /**
     * Writes all five arguments as extras under the add-cart title before sending.
     */
    public void trackAddCartClick(String pageType, String gwRspCode, String skuId, String pageName,String actionType) {
        trackEvent.pageTitle = "add_cart_click";
        trackEvent.extras.put("sku_id", skuId);
        trackEvent.extras.put("gw_rsp_code", gwRspCode);
        trackEvent.extras.put("page_type", pageType);
        trackEvent.extras.put("page_name", pageName);
        trackEvent.extras.put("action_type",actionType);
        track();
    }
    
}
