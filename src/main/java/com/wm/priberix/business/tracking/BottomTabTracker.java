/*
 * Reports taps and online/offline switches on the bottom tab bar. Both methods take default_page
 * from the business currently selected in StoreManager, set page_name, and send the event with the
 * title fixed in the constructor.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

public class BottomTabTracker extends BaseTracker {

    public BottomTabTracker(Context context,BasePage page) {
        super(context,page);
        this.trackEvent.pageUrl = "app_bottom";
        this.trackEvent.pageTitle = "bottom_tab_click";
        // Overwrites the store keys from the base constructor with the currently selected store.
        String storeId = StoreManager.getInstance().getCurrentShopId();
        String googleMapStoreId = StoreManager.getInstance().getCurrentMappingVenderId();
        this.trackEvent.extras.put("vender_id", googleMapStoreId);
        this.trackEvent.extras.put("store_id", storeId);
    }

    public void bottomTabClick(String pageName, BusinessInfo currentTab) {
        BusinessInfo defaultTab = StoreManager.getInstance().getSelectedBusiness();

        // Business codes are sent as text; a missing selected business or tab gives "".
        trackEvent.extras.put("default_page", defaultTab == null ? "" : String.valueOf(defaultTab.businessCode));
        trackEvent.extras.put("current_page", currentTab == null ? "" : String.valueOf(currentTab.businessCode));
        trackEvent.extras.put("page_name", pageName);

        track();
    }

    public void bottomTabSwitch(String pageName, boolean toShadow) {
        BusinessInfo defaultTab = StoreManager.getInstance().getSelectedBusiness();

        trackEvent.extras.put("default_page", defaultTab == null ? "" : String.valueOf(defaultTab.businessCode));
        // Here current_page is not a business code but one of two fixed labels, chosen by
        // toShadow.
        trackEvent.extras.put("current_page", toShadow ? "去线下" : "回线上");
        trackEvent.extras.put("page_name", pageName);

        track();
    }
}
