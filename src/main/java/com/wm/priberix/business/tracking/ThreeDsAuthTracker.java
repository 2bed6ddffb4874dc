/*
 * Records events on the 3DS authentication page: its start, its load result, the return button
 * click, and the retry button impression and click. Each method sets a generic title (page_enter,
 * page_view, element_click or element_impression) and names the element or page with a fixed
 * string, then calls track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ThreeDsAuthTracker extends BaseTracker {
    public ThreeDsAuthTracker(Context context) {
        // No page or store is passed, so BaseTracker uses its top-page fallback and the current
        // store.
        super(context);
    }

    /**
     * 3Ds鉴权页面启动
     * @param url 鉴权的Url地址
     */
    public void authPageEnter(String url) {
        trackEvent.pageTitle = "page_enter";
        trackEvent.extras.put("page_title", "3DsAuth");
        // page_url stays in extras, so later click and impression events from this instance carry
        // it as well.
        trackEvent.extras.put("page_url", url);
        track();
    }

    /**
     * 3Ds鉴权页面的返回按钮的点击
     */
    public void authReturnClick() {
        trackEvent.pageTitle = "element_click";
        trackEvent.extras.put("element_id", "");
        trackEvent.extras.put("element_name", "3DsAuthReturn");
        track();
    }

    /**
     * 3Ds鉴权页面的重新鉴权按钮的曝光
     */
    public void authRetryImpression() {
        trackEvent.pageTitle = "element_impression";
        trackEvent.extras.put("element_id", "");
        trackEvent.extras.put("element_name", "3DsAuthRetry");
        track();
    }

    /**
     * 3Ds鉴权页面的重新鉴权按钮的点击
     */
    public void authRetryClick() {
        trackEvent.pageTitle = "element_click";
        trackEvent.extras.put("element_id", "");
        trackEvent.extras.put("element_name", "3DsAuthRetry");
        track();
    }

    /**
     * 3Ds鉴权页面url打开的结果返回
     * @param url 鉴权的Url地址
     * @param result 页面打开成功或失败
     */
    public void authPageView(String url, boolean result) {
        trackEvent.pageTitle = "page_view";
        trackEvent.extras.put("page_title", "3DsAuth");
        trackEvent.extras.put("page_url", url);
        // A nested map, which the Object-valued extras accepts. result true gives "success" and
        // false gives "fail".
        Map<String, String> param = new HashMap<>();
        param.put("loadSuccess", result ? "success" : "fail");
        trackEvent.extras.put("page_params", param);
        track();
    }
}
