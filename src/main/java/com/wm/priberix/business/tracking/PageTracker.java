/*
 * Sends generic page enter, page view and element click events. Each sets its title and extras on
 * the shared event and calls track(). The methods prefixed with "on" only forward to pageEnter and
 * pageView.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

/**
 * 通用的埋点，用于特殊页面或者特殊模块的埋点
 */
public class PageTracker extends BaseTracker {

    /**
     * No page or store is passed, so BaseTracker applies its top-page fallback and the current
     * store.
     */
    public PageTracker(Context context) {
        super(context);
    }


    /**
     * 埋点-进入页面
     *
     * @param pageName 页面名称
     */
    public void pageEnter(String pageName) {
        trackEvent.pageTitle = "page_enter";
        trackEvent.extras.put("page_title", pageName);
        track();
    }

    /**
     * 埋点-页面浏览
     *
     * @param pageName 页面名称
     */
    public void pageView(String pageName) {
        trackEvent.pageTitle = "page_view";
        trackEvent.extras.put("page_title", pageName);
        track();
    }

    /**
     * Sends the same event as pageEnter.
     */
    public void onPageEnter(String pageName) {
        pageEnter(pageName);
    }

    /**
     * Leaving a page reports its page view.
     */
    public void onPageLeave(String pageName) {
        pageView(pageName);
    }

    /**
     * 埋点-元素点击
     *
     * @param scene  场景
     * @param result 结果
     */
    public void elementClick(String scene, int result, String failedReason) {
        // element_id is sent empty and element_name is fixed, whatever the scene. result is sent
        // as text, so 0 becomes "0".
        trackEvent.pageTitle = "element_click";
        trackEvent.extras.put("element_id", "");
        trackEvent.extras.put("element_name", "CreditInfoInput");
        trackEvent.extras.put("scene", scene);
        trackEvent.extras.put("result", String.valueOf(result));
        trackEvent.extras.put("failed_reason", failedReason);
        track();
    }

}
