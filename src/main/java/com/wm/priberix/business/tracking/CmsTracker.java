/*
 * Tracks views and clicks on CMS activity pages under "app_cms". actPv sends the current page
 * address. actClick first works out the second-level layer number and lets fillLayerParams copy
 * the floor's order, type, template, title and sku into extras; it then adds the click details and
 * sends.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class CmsTracker extends BaseTracker {

    public CmsTracker(Context context, BasePage page) {
        super(context, page);
        trackEvent.pageUrl = "app_cms";
    }

    /**
     * CMS 活动专题页面的 pv
     *
     * @param currentPageUrl 当前页面的地址
     */
    public void actPv( String currentPageUrl) {
        trackEvent.pageTitle = "act_pv";
        trackEvent.extras.put("current_page_url", currentPageUrl);
        track();
    }

    /**
     * CMS 活动专题页面的点击
     *
     * @param pageTitle 页面标题
     * @param currentPageUrl 当前页面的地址
     * @param requestUrl 数据源
     * @param islandConfigPo 各个楼层实体类
     * @param action_type 点击方式
     */
    public void actClick(String pageTitle, String currentPageUrl, String requestUrl, IndexConfigPo islandConfigPo, String action_type) {
        trackEvent.pageTitle = "act_click";
        // Defaults to "1" for floors that are not second floors; a second floor with orderNo 3
        // reports "3".
        String layer_sencond_order_no = "1";
        // islandConfigPo must be non-null, because its fields are read without a null check.
        if (islandConfigPo.isSecondFloor) {
            layer_sencond_order_no = String.valueOf(islandConfigPo.orderNo);
        }
        fillLayerParams(islandConfigPo, layer_sencond_order_no);
        trackEvent.extras.put("action_type", action_type);
        // The pageTitle argument goes under current_page_tab, while the page_title key comes from
        // the floor's groupFeature.
        trackEvent.extras.put("current_page_tab", pageTitle);
        trackEvent.extras.put("current_page_url", currentPageUrl);
        trackEvent.extras.put("request_url", requestUrl);
        track();
    }

    /**
     * groupFeature and additional may be null, in which case their values fall back to "". The
     * numeric fields are converted with String.valueOf.
     */
    private void fillLayerParams(IndexConfigPo islandConfigPo, String layer_sencond_order_no) {
        String layer_first_order_no = String.valueOf(islandConfigPo.orderParentNo);
        String layer_type = String.valueOf(islandConfigPo.type);
        String layer_template_id = String.valueOf(islandConfigPo.templateId);
        String page_title = "";
        if (islandConfigPo.groupFeature != null && islandConfigPo.groupFeature.titleNew != null) {
            page_title = islandConfigPo.groupFeature.titleNew;
        }
        String sku_id = "";
        if (islandConfigPo.additional != null
                && islandConfigPo.additional.sku != null) {
            sku_id = islandConfigPo.additional.sku;
        }
        trackEvent.extras.put("page_title", page_title);
        trackEvent.extras.put("layer_first_order_no", layer_first_order_no);
        trackEvent.extras.put("layer_second_order_no", layer_sencond_order_no);
        trackEvent.extras.put("layer_type", layer_type);
        trackEvent.extras.put("layer_template_id", layer_template_id);
        trackEvent.extras.put("sku_id", sku_id);
    }
}
