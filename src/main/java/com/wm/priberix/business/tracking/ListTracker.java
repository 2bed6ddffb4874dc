/*
 * Sends list page events. A constructor stores the query context (category, tab, brand, page,
 * sort, source and last filter) in extras once, and each trackListPv or trackListClick call adds
 * its own fields and sends. trackPageView and trackClick only forward to those two methods.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

/**
 * 列表相关埋点
 */
public class ListTracker extends BaseTracker {

    public ListTracker(Context context, BasePage page, String categoryId,
                       String currentPageTab, String brandId, String pageNo, String sortType, String searchSource,
                       String lastFilter) {
        super(context, page);
        trackEvent.pageUrl = "app_list";
        trackEvent.extras.put("category_id", categoryId);
        trackEvent.extras.put("current_page_tab", currentPageTab);
        trackEvent.extras.put("brand_id", brandId);
        trackEvent.extras.put("page_no", pageNo);
        trackEvent.extras.put("sort_type", sortType);
        trackEvent.extras.put("search_source", searchSource);
        trackEvent.extras.put("last_filter", lastFilter);
    }

    /**
     * Also passes sameBusiness and the store and vender ids to the base tracker, and records the
     * two ids as extras.
     */
    public ListTracker(Context context, BasePage page, String categoryId,
                       String currentPageTab, String brandId, String pageNo, String sortType, String searchSource,
                       String lastFilter, boolean sameBusiness, String storeId, String venderId) {
        super(context, page, sameBusiness, storeId, venderId);
        trackEvent.pageUrl = "app_list";
        trackEvent.extras.put("category_id", categoryId);
        trackEvent.extras.put("current_page_tab", currentPageTab);
        trackEvent.extras.put("brand_id", brandId);
        trackEvent.extras.put("page_no", pageNo);
        trackEvent.extras.put("sort_type", sortType);
        trackEvent.extras.put("search_source", searchSource);
        trackEvent.extras.put("last_filter", lastFilter);
        trackEvent.extras.put("vender_id", venderId);
        trackEvent.extras.put("store_id", storeId);
    }

    /**
     * vender_id and store_id are overwritten by these arguments, replacing any values the
     * constructor set.
     */
    public void trackListPv(String hasResult, int resultCount, String storeId, String venderId) {
        trackEvent.pageTitle = "list_pv";
        trackEvent.extras.put("has_result", hasResult);
        // The count is turned into text, e.g. 0 becomes "0".
        trackEvent.extras.put("result_count", resultCount + "");
        trackEvent.extras.put("vender_id", venderId);
        trackEvent.extras.put("store_id", storeId);
        track();
    }

    /**
     * The click extras sit beside the constructor's query extras in the same event.
     */
    public void trackListClick(String skuId, String actionType, String pageFlag) {
        trackEvent.pageTitle = "list_click";
        trackEvent.extras.put("sku_id", skuId);
        trackEvent.extras.put("action_type", actionType);
        trackEvent.extras.put("page_flag", pageFlag);
        track();
    }

    public void trackPageView(String hasResult, int resultCount, String storeId, String venderId) {
        trackListPv(hasResult, resultCount, storeId, venderId);
    }

    public void trackClick(String skuId, String actionType, String pageFlag) {
        trackListClick(skuId, actionType, pageFlag);
    }
}
