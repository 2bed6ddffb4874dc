/*
 * Reports scene clicks under "app_scene", taking the page from the navigator's current top page.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.priberix.garouter.navigator.GANavigator;

public class SceneTracker extends BaseTracker {

    public SceneTracker(Context context) {
        // A null top page makes BaseTracker fall back to the top page of Main's navigator.
        super(context, (BasePage) GANavigator.getInstance().getTopPage());
        this.trackEvent.pageUrl = "app_scene";
    }

    public void sceneClick(String categoryId, String actionType, String skuId, int layerOrderNo) {
        this.trackEvent.pageTitle = "scene_click";

        this.trackEvent.extras.put("category_id", categoryId);
        // The layer number is sent as text under page_flag, so 2 becomes "2".
        this.trackEvent.extras.put("page_flag", layerOrderNo + "");
        this.trackEvent.extras.put("sku_id", skuId);
        this.trackEvent.extras.put("action_type", actionType);

        track();
    }
}
