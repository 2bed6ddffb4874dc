/*
 * Builds a click event for a home-site layer. The constructor chooses the page url, title and
 * page-tab extras from the kind of page, then fills layer position and SKU extras from the layer
 * config. The two constructors derive the layer order numbers differently: one from the layer's
 * own orderNo plus a zero-based item index, the other from the parent order number and the
 * second-floor flag. Neither constructor calls track(), so the caller sends the event. Store and
 * business values are read from the StoreManager singleton at construction time.
 */
package com.wm.priberix.business.tracking;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.device.PageInfoProvider;
import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.home.DMOfflineHomePage;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

/**
 * Layer click tracking for the home, CMS and offline home pages.
 */
public class HomeSiteTracker extends BaseTracker {
    /**
     * Used for one item inside a recommendation layer. requestUrl is passed as "", which only
     * takes effect when the page is a PageInfoProvider.
     */
    public HomeSiteTracker(BasePage page, IndexConfigPo indexConfigPo, String actionType, ThemeRecommendInfo recommendInfo, int index) {
        super(page.getContext(), page);
        fillPageInfo(page, actionType, "");
        fillLayerInfo(indexConfigPo, recommendInfo, index);
    }

    /**
     * Branches are tested in order, so a page that is both a HomePage and a PageInfoProvider takes
     * the home branch. A page matching none keeps whatever page url and title the base tracker
     * set, but still gets action_type.
     */
    private void fillPageInfo(BasePage page, String actionType, String requestUrl) {
        if (page instanceof HomePage) {
            trackEvent.pageUrl = "app_home";
            trackEvent.pageTitle = "home_site_click";
            trackEvent.extras.put("vender_id", StoreManager.getInstance().getCurrentMappingVenderId());
            trackEvent.extras.put("store_id", StoreManager.getInstance().getCurrentShopId());

            BusinessInfo businessInfo = StoreManager.getInstance().getSelectedBusiness();
            // Default and current tab come from the same selected business, so they are equal in
            // this branch, and so are the two urls below. With no selected business all four are
            // "".
            trackEvent.extras.put("default_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));
            trackEvent.extras.put("current_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));

            trackEvent.extras.put("default_page_url", businessInfo == null ? "" : businessInfo.url);
            trackEvent.extras.put("current_page_url", businessInfo == null ? "" : businessInfo.url);
        } else if (page instanceof PageInfoProvider) {
            trackEvent.pageUrl = "app_cms";
            trackEvent.pageTitle = "act_click";
            trackEvent.extras.put("current_page_tab", ((PageInfoProvider) page).getPageTitle());
            trackEvent.extras.put("current_page_url", ((PageInfoProvider) page).getPageRequestUrl());
            // requestUrl is recorded only in this branch.
            trackEvent.extras.put("request_url", requestUrl);
        } else if (page instanceof DMOfflineHomePage) {
            trackEvent.pageUrl = "app_offline_home";
            trackEvent.pageTitle = "offline_home_site_click";
            trackEvent.extras.put("vender_id", StoreManager.getInstance().getCurrentMappingVenderId());
            trackEvent.extras.put("store_id", StoreManager.getInstance().getCurrentShopId());

            BusinessInfo businessInfo = StoreManager.getInstance().getSelectedBusiness();
            trackEvent.extras.put("default_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));
            trackEvent.extras.put("current_page_tab", businessInfo == null ? "" : String.valueOf(businessInfo.businessCode));

            trackEvent.extras.put("default_page_url", businessInfo == null ? "" : businessInfo.url);
            trackEvent.extras.put("current_page_url", businessInfo == null ? "" : businessInfo.url);
        }

        trackEvent.extras.put("action_type", actionType);
    }

    /**
     * Used for a layer clicked as a whole. The first order number is orderParentNo; the second is
     * orderNo on a second floor, otherwise "1". For example, isSecondFloor with orderNo 3 gives
     * "3". A null indexConfigPo throws here.
     */
    public HomeSiteTracker(BasePage page, IndexConfigPo indexConfigPo, String actionType, String requestUrl) {
        super(page.getContext(), page);
        fillPageInfo(page, actionType, requestUrl);
        fillLayerInfoWithParentNo(indexConfigPo, indexConfigPo.isSecondFloor ? String.valueOf(indexConfigPo.orderNo) : "1");
    }

    private void fillLayerInfo(IndexConfigPo indexConfigPo, ThemeRecommendInfo recommendInfo, int index) {
        String layerFirstOrderNo = String.valueOf(indexConfigPo.orderNo);
        // index is zero-based, so the first item (index 0) is reported as "1".
        String layerSecondOrderNo = String.valueOf(index + 1);
        String layerType = String.valueOf(indexConfigPo.type);
        String layerTemplateId = String.valueOf(indexConfigPo.templateId);
        // recommendInfo is dereferenced without a check, so it must be non-null.
        String skuId = recommendInfo.id;
        // The title falls back to "" when groupFeature or its titleNew is missing.
        String pageTitle = indexConfigPo.groupFeature != null && indexConfigPo.groupFeature.titleNew != null ? indexConfigPo.groupFeature.titleNew : "";
        trackEvent.extras.put("page_title", pageTitle);
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        trackEvent.extras.put("layer_second_order_no", layerSecondOrderNo);
        trackEvent.extras.put("layer_type", layerType);
        trackEvent.extras.put("layer_template_id", layerTemplateId);
        trackEvent.extras.put("sku_id", skuId);
    }

    /**
     * Writes the same extras as fillLayerInfo, but the first order number comes from
     * orderParentNo, the second from the caller, and the SKU from additional.sku, falling back to
     * "".
     */
    private void fillLayerInfoWithParentNo(IndexConfigPo indexConfigPo, String layerSecondOrderNo) {
        String layerFirstOrderNo = String.valueOf(indexConfigPo.orderParentNo);
        String layerType = String.valueOf(indexConfigPo.type);
        String layerTemplateId = String.valueOf(indexConfigPo.templateId);
        String pageTitle = indexConfigPo.groupFeature != null && indexConfigPo.groupFeature.titleNew != null ? indexConfigPo.groupFeature.titleNew : "";
        String skuId = indexConfigPo.additional != null && indexConfigPo.additional.sku != null ? indexConfigPo.additional.sku : "";
        trackEvent.extras.put("page_title", pageTitle);
        trackEvent.extras.put("layer_first_order_no", layerFirstOrderNo);
        trackEvent.extras.put("layer_second_order_no", layerSecondOrderNo);
        trackEvent.extras.put("layer_type", layerType);
        trackEvent.extras.put("layer_template_id", layerTemplateId);
        trackEvent.extras.put("sku_id", skuId);
    }
}
