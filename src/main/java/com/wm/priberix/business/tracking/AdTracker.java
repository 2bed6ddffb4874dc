/*
 * Records ad view and click events for the "app_ad" page through the shared BaseTracker event.
 * Both constructors stamp the current store onto the event. Each report method writes its keys
 * into the one extras map and then calls track(). The layer and click variants add activity and
 * layer keys, then hand off to the URL variants, which set the event title and send. Nothing here
 * removes keys, so a key written by one call is still in the map on later calls from the same
 * instance.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.List;

/**
 * @description 广告统计
 */
public class AdTracker extends BaseTracker {

    public AdTracker(Context context) {
        super(context);
        this.trackEvent.pageUrl = "app_ad";
        putStoreInfo();
    }

    public AdTracker(Context context, BasePage page) {
        super(context, page);
        this.trackEvent.pageUrl = "app_ad";
        putStoreInfo();
    }

    /**
     * Reads the current shop and its mapped vendor from StoreManager and overwrites the store keys
     * that the base constructor wrote.
     */
    private void putStoreInfo(){
        String storeId = StoreManager.getInstance().getCurrentShopId();
        String googleMapStoreId = StoreManager.getInstance().getCurrentMappingVenderId();
        this.trackEvent.extras.put("vender_id", googleMapStoreId);
        this.trackEvent.extras.put("store_id", storeId);
    }

    /**
     * 广告图相关埋点
     *
     * @param activityId    活动id
     * @param layerOrderNo  第几层
     */
    public void reportAdLayer(long activityId, String requestUrl, String ad, int layerOrderNo) {
        // Numbers become strings by concatenation; for example, activityId 1024 gives "1024".
        this.trackEvent.extras.put("activity_id", activityId + "");
        this.trackEvent.extras.put("layer_second_order_no", layerOrderNo + "");
        reportAdPvWithUrl(requestUrl, ad);
    }

    public void reportAdPv(List<String> requestUrl, String ad) {
        this.trackEvent.pageTitle = "ad_pv";
        this.trackEvent.extras.put("ad", ad);
        // The list goes out as one semicolon-separated string rather than as separate values.
        this.trackEvent.extras.put("request_url", joinUrls(requestUrl));
        track();
    }

    public void reportAdPvWithUrl(String requestUrl, String ad) {
        this.trackEvent.pageTitle = "ad_pv";
        this.trackEvent.extras.put("ad", ad);
        this.trackEvent.extras.put("request_url", requestUrl);
        track();
    }

    public void reportAdClick(long activityId, String requestUrl, String ad, int layerOrderNo, long properties) {
        this.trackEvent.pageTitle = "ad_click";
        // properties is stored as text, so 7 becomes "7". Like the other keys, it stays in extras
        // for any later event from this tracker.
        this.trackEvent.extras.put("properties", properties+"");

        this.trackEvent.extras.put("activity_id", activityId + "");
        this.trackEvent.extras.put("layer_second_order_no", layerOrderNo + "");
        reportAdClickWithUrl(requestUrl, ad);
    }

    public void reportAdClickWithUrl(String requestUrl, String ad) {
        this.trackEvent.pageTitle = "ad_click";
        this.trackEvent.extras.put("ad", ad);
        this.trackEvent.extras.put("request_url", requestUrl);
        track();
    }

    /**
     * Skips null and empty entries and puts ";" only between the kept ones, so ["a", "", null,
     * "b"] yields "a;b". A null or empty list, or one with no non-empty entries, yields "".
     */
    private String joinUrls(List<String> contents) {
        String result = "";
        if (contents != null && contents.size() > 0) {
            for (String url : contents) {
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(result)){
                        result += ";";
                    }
                    result += url;
                }
            }
        }
        return result;
    }

    /**
     * A splash page is shown: its pv with the page's position.
     */
    public void trackAdEvent(long activityId, String requestUrl, String ad, int layerOrderNo) {
        // Same as reportAdLayer with identical arguments, so it also sends an ad_pv event.
        reportAdLayer(activityId, requestUrl, ad, layerOrderNo);
    }
}
