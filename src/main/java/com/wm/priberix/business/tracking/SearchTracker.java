/*
 * Tracks search views and result clicks under "app_search". The constructor fixes the search
 * context (brand, page number, sort, last filter, keyword and store) and a session id, so every
 * event from one instance carries them. searchPv and searchClick add their own fields and send.
 * setSearchSource returns the tracker, so it can be chained before a send.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.DMLog;

import java.util.UUID;

public class SearchTracker extends BaseTracker {

    public SearchTracker(Context context, BasePage page, String brandId, String pageNo, String sortType, String lastFilter, String keyword, String storeId, String vendorId) {
        // Uses the five-argument constructor, so storeId and vendorId are stored as passed,
        // without StoreManager lookups.
        super(context, page, true, storeId, vendorId);
        this.trackEvent.pageUrl = "app_search";
        this.trackEvent.extras.put("brand_id", brandId);
        this.trackEvent.extras.put("page_no", pageNo);
        this.trackEvent.extras.put("sort_type", sortType);
        this.trackEvent.extras.put("last_filter", lastFilter);
        this.trackEvent.extras.put("keyword", keyword);
        // A random UUID with its hyphens removed, giving 32 hex characters. It is made once per
        // instance and shared by all of that instance's events.
        this.trackEvent.extras.put("search_session_id", UUID.randomUUID().toString().replaceAll("-", ""));

    }

    public void searchPv(String hasResult, String keywords) {
        this.trackEvent.pageTitle = "search_pv";
        this.trackEvent.extras.put("has_result", hasResult);
        this.trackEvent.extras.put("has_brand", "需新增字段");
        this.trackEvent.extras.put("input_word", keywords);
        // keywords must be non-null. Its length is sent as text, so "milk" gives "4".
        this.trackEvent.extras.put("search_length", keywords.length() + "");

        track();
    }

    public void searchClick(String skuId, String actionType, String page_flag) {
        this.trackEvent.pageTitle = "search_click";
        this.trackEvent.extras.put("sku_id", skuId);
        this.trackEvent.extras.put("action_type", actionType);
        this.trackEvent.extras.put("page_flag", page_flag);

        track();
    }

    /**
     * 以下划线拼接各参数，写入 search_source
     */
    public SearchTracker setSearchSource(String module_page_type, int ancestral_sort_position, int parent_sort_position, int layer_sort_position, String category , int source_layer_depth){
        DMLog.e("setSearchResource - type", category);
        // Parts are joined with "_" in parameter order, so "home", 1, 2, 3, "food", 2 gives
        // "home_1_2_3_food_2".
        String search_Souce = module_page_type + "_" + ancestral_sort_position + "_"+ parent_sort_position + "_"+ layer_sort_position + "_"+
                category + "_" +source_layer_depth;
        this.trackEvent.extras.put("search_source", search_Souce);
        return this;
    }
}
