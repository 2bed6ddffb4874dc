/*
 * Builds the app boot event with a fixed title and the current store. Boot actions are reported by
 * passing that event, plus two extra ids, to PageNavigator.openPageWithArgs.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

public class BootTracker extends BaseTracker {

    public BootTracker(Context context,BasePage page) {
        super(context,page);
        this.trackEvent.pageUrl = "app_boot";
        this.trackEvent.pageTitle = "boot";
        String storeId = StoreManager.getInstance().getCurrentShopId();
        String googleMapStoreId = StoreManager.getInstance().getCurrentMappingVenderId();
        this.trackEvent.extras.put("vender_id", googleMapStoreId);
        this.trackEvent.extras.put("store_id", storeId);
        // A fixed value sent with every boot event.
        this.trackEvent.extras.put("browse_core", "sys-webkit");
    }

    public void reportBootAction(String actionType,String adBootId,String subjectId) {
        this.trackEvent.extras.put("action_type", actionType);
        // Unlike track(), this goes only to PageNavigator.openPageWithArgs, so BuryPointApi is not
        // called for boot actions.
        PageNavigator.openPageWithArgs(context,trackEvent,adBootId,subjectId);
    }

}
