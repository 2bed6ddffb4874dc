/*
 * Builds home page events in three forms: a page view with router info, a site click with a
 * caller-given title, and a layer click filled from a layer config. Each constructor passes the
 * given business's store and vender ids to the base tracker, or null for both when the business is
 * null. Default tab and url come from StoreManager's selected business, while current tab and url
 * come from the passed business, so the two pairs can differ. No constructor calls track(), so the
 * caller sends the event.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

/**
 * 首页
 */
public class HomeTracker extends BaseTracker {

    /**
     * This is the page view. The router extra is taken from StoreBusinessLoader's wifi info JSON
     * at construction time.
     */
    public HomeTracker(Context context, BasePage page, BusinessInfo businessInfo) {
        super(context, page, businessInfo == null ? null : businessInfo.storeId, businessInfo == null ? null : businessInfo.venderId);
        trackEvent.pageUrl = "app_home";
        trackEvent.pageTitle = "home_pv";

        BusinessInfo defaultBusinessInfo = StoreManager.getInstance().getSelectedBusiness();
        trackEvent.extras.put("default_page_tab", defaultBusinessInfo == null ? "" : String.valueOf(defaultBusinessInfo.businessCode));
        // A null businessInfo gives "" for the current tab and url, while the default pair is
        // still filled from the selected business.
        trackEvent.extras.put("current_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));

        trackEvent.extras.put("default_page_url", defaultBusinessInfo == null ? "" : defaultBusinessInfo.url);
        trackEvent.extras.put("current_page_url", businessInfo == null ? "" : businessInfo.url);
        trackEvent.extras.put("router", StoreBusinessLoader.getInstance().getWifiInfoJson());
    }

    /**
     * pageTitle goes into extras, not into trackEvent.pageTitle, which stays fixed as the site
     * click title.
     */
    public HomeTracker(Context context, BasePage page, String pageTitle, BusinessInfo businessInfo) {
        super(context, page, businessInfo == null ? null : businessInfo.storeId, businessInfo == null ? null : businessInfo.venderId);
        trackEvent.pageUrl = "app_home";
        trackEvent.pageTitle = "home_site_click";
        trackEvent.extras.put("page_title", pageTitle);

        BusinessInfo defaultBusinessInfo = StoreManager.getInstance().getSelectedBusiness();
        trackEvent.extras.put("default_page_tab", defaultBusinessInfo == null ? "" : String.valueOf(defaultBusinessInfo.businessCode));
        trackEvent.extras.put("current_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));

        trackEvent.extras.put("default_page_url", defaultBusinessInfo == null ? "" : defaultBusinessInfo.url);
        trackEvent.extras.put("current_page_url", businessInfo == null ? "" : businessInfo.url);

    }

    /**
     * secondOrderNo is stored unchanged as the second order number, while the first comes from
     * orderParentNo. indexConfigPo must be non-null.
     */
    public HomeTracker(Context context, BasePage page, IndexConfigPo indexConfigPo,
                       String actionType, BusinessInfo businessInfo, String secondOrderNo) {
        super(context, page, businessInfo == null ? null : businessInfo.storeId, businessInfo == null ? null : businessInfo.venderId);
        fillHomeLayerInfo(indexConfigPo, actionType, businessInfo, secondOrderNo);
    }

    private void fillHomeLayerInfo(IndexConfigPo indexConfigPo, String actionType, BusinessInfo businessInfo, String secondOrderNo) {
        trackEvent.pageUrl = "app_home";
        trackEvent.pageTitle = "home_site_click";

        String layerFirstOrderNo = String.valueOf(indexConfigPo.orderParentNo);
        String layerSecondOrderNo = secondOrderNo;
        String layerType = String.valueOf(indexConfigPo.type);
        String layerTemplateId = String.valueOf(indexConfigPo.templateId);
        // Title and SKU fall back to "" when their parent objects or fields are null.
        String pageTitle = indexConfigPo.groupFeature != null && indexConfigPo.groupFeature.titleNew != null ? indexConfigPo.groupFeature.titleNew : "";
        String skuId = indexConfigPo.additional != null && indexConfigPo.additional.sku != null ? indexConfigPo.additional.sku : "";
        trackEvent.extras.put("page_title", pageTitle);
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        trackEvent.extras.put("layer_second_order_no", layerSecondOrderNo);
        trackEvent.extras.put("layer_type", layerType);
        trackEvent.extras.put("layer_template_id", layerTemplateId);
        trackEvent.extras.put("sku_id", skuId);
        trackEvent.extras.put("action_type", actionType);

        // Tab and url extras follow the same default and current split as the other constructors,
        // so a null businessInfo empties only the current pair.
        BusinessInfo defaultBusinessInfo = StoreManager.getInstance().getSelectedBusiness();
        trackEvent.extras.put("default_page_tab", defaultBusinessInfo == null ? "" : String.valueOf(defaultBusinessInfo.businessCode));
        trackEvent.extras.put("current_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));

        trackEvent.extras.put("default_page_url", defaultBusinessInfo == null ? "" : defaultBusinessInfo.url);
        trackEvent.extras.put("current_page_url", businessInfo == null ? "" : businessInfo.url);
    }

}
