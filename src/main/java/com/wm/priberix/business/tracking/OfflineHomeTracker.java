/*
 * Builds offline home tracking events on the inherited trackEvent. The constructor fixes the page
 * url and the two tab extras, and each method sets a page title and extras before calling track().
 * All methods write into the same extras map of this instance.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

public class OfflineHomeTracker extends BaseTracker {

    /**
     * 构造函数
     */
    public OfflineHomeTracker(Context context, BasePage page, BusinessInfo currSelectInfo) {
        // A null currSelectInfo passes null store and vender ids to the base class and records an
        // empty current_page_tab.
        super(context, page, currSelectInfo == null ? null : currSelectInfo.storeId, currSelectInfo == null ? null: currSelectInfo.venderId);
        trackEvent.pageUrl = "app_offline_home";
        BusinessInfo defBusinessInfo = StoreManager.getInstance().getSelectedBusiness();
        // default_page_tab comes from the business selected in StoreManager, so it can differ from
        // the current tab; a business code of 2 is stored as "2".
        trackEvent.extras.put("default_page_tab", defBusinessInfo == null ? "" : String.valueOf(defBusinessInfo.businessCode));
        trackEvent.extras.put("current_page_tab", currSelectInfo == null ? "" : String.valueOf(currSelectInfo.businessCode));
    }

    /**
     * Uses the same title as trackSiteClick but sets both layer order numbers to empty strings, so
     * values from an earlier site click on this instance aren't carried over in extras.
     */
    public void trackSiteClickMulti(String hasMulti, String pageTitle) {
        trackEvent.pageTitle = "offline_home_site_click";
        trackEvent.extras.put("layer_first_order_no", "");
        trackEvent.extras.put("layer_second_order_no", "");
        trackEvent.extras.put("has_multi", hasMulti);
        trackEvent.extras.put("page_title", pageTitle);
        track();
    }

    public void trackPageView() {
        trackEvent.pageTitle = "offline_home_pv";
        // The router value is whatever JSON StoreBusinessLoader returns at the moment of the call.
        trackEvent.extras.put("router", StoreBusinessLoader.getInstance().getWifiInfoJson());
        track();
    }

    //记录点击数据
    public void trackSiteClick(String layerFirstOrderNo, String layerSecondOrderNo, String pageTitle) {
        trackEvent.pageTitle = "offline_home_site_click";
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        trackEvent.extras.put("layer_second_order_no", layerSecondOrderNo);
        trackEvent.extras.put("page_title", pageTitle);
        track();
    }

}
