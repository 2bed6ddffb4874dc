/*
 * Routes home-page clicks to in-app pages and records click tracking on the way. One shared
 * instance holds the navigator, the home page's content, root and footer views, and the bottom
 * menu, so other home-page code can reach them. handleGoto, handleGotoWithInfo and openGroupMore
 * first report the click, but only when the top page is a BasePage, and then pass the target to
 * openUrl. openUrl adds store parameters from the given BusinessInfo before forwarding.
 * Product-detail targets are first rewritten to carry the sku, image, corner tags, title and
 * price.
 */
package com.wm.priberix.views.homepage;

import android.text.TextUtils;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.BottomMenuActivityPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;

import java.util.HashMap;

public class HomePageGotoManager {

    /**
     * Views and the bottom menu are only stored and handed back by the matching setters and
     * getters; nothing in this class reads them.
     */
    private View contentView;
    private View rootView;
    private View footerView;
    private GANavigator navigator;
    public BottomMenuActivityPo bottomMenu;

    /**
     * The holder class is first loaded on the first call, so the instance is created lazily. Every
     * caller then shares the same navigator and view references.
     */
    public static HomePageGotoManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static HomePageGotoManager instance = new HomePageGotoManager();
    }

    public void setNavigator(GANavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Does nothing for a null item or one without groupFeature. The click id is the order number
     * plus "_more", so orderNo 3 gives "3_more".
     */
    public void openGroupMore(IndexConfigPo item, BusinessInfo businessInfo) {
        if (item != null && item.groupFeature != null) {
            final String resource = item.groupFeature.moreResource;
            // Tracking is skipped when the top page is missing or not a BasePage, but navigation
            // below still happens.
            if (getNavigator().getTopPage() != null
                    && getNavigator().getTopPage() instanceof BasePage) {
                //点击曝光埋点
                HomeSiteTracker homeSiteTracker =
                        new HomeSiteTracker((BasePage) getNavigator().getTopPage(), item, "1",
                                resource);
                homeSiteTracker.track();

                //点击埋点
                BuryPointApi.onElementClick(
                        resource,
                        String.format("%1$s_more", item.orderNo),
                        item.groupFeature.moreLabel,
                        buildTrackParams(item));
            }
            // A null or empty moreResource is dropped silently by openUrl.
            openUrl(
                    resource,
                    businessInfo
            );
        }
    }


    public View getContentView() {
        return contentView;
    }

    /**
     * Falls back to the navigator held by Main whenever setNavigator was never called or was given
     * null.
     */
    public GANavigator getNavigator() {
        return navigator != null ? navigator : Main.getInstance().getGANavigator();
    }

    public BottomMenuActivityPo getBottomMenu() {
        return bottomMenu;
    }

    public void handleGoto(IndexConfigPo item) {
        handleGotoWithInfo(item, StoreManager.getInstance().getCurrentBusinessOrEmpty());
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Both early returns happen before any tracking, so an item with no resource produces neither
     * a click event nor navigation.
     */
    public void handleGotoWithInfo(IndexConfigPo item, BusinessInfo businessInfo) {
        if (item == null) {
            return;
        }
        DMLog.d("!!!!!!handleGoto-->" + item.resource);
        String itemType = item.itemType;
        String resource = item.resource;
        if (resource == null || resource.length() == 0) {
            return;
        }

        // Unlike openGroupMore, the click id here is the positionId and the label is the
        // layoutName.
        if (getNavigator().getTopPage() != null
                && getNavigator().getTopPage() instanceof BasePage) {
            //点击曝光埋点
            HomeSiteTracker homeSiteTracker =
                    new HomeSiteTracker((BasePage) getNavigator().getTopPage(), item, "1",
                            resource);
            homeSiteTracker.track();

            //点击埋点
            BuryPointApi.onElementClick(
                    item.resource,
                    String.valueOf(item.positionId),
                    item.layoutName,
                    buildTrackParams(item));
        }

        //传递动画图片
        if (resource.startsWith("app://DMWareDetailPage")
                && item.additional != null && item.additional.sku != null) {

            // Any exception while building the rewritten URL leaves resource unchanged, because
            // the new value is assigned only after the whole string is built. The original target
            // is then opened.
            try {
                // An empty or unparsable promotionPrice leaves the price at 0.
                double promotionPrice = 0d;
                if (!TextUtils.isEmpty(item.additional.promotionPrice)) {
                    try {
                        promotionPrice = Double.valueOf(item.additional.promotionPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The double is scaled by 1000 and truncated to a long, then integer-divided by
                // 10. A price of 12.5 gives 12500 / 10 = 1250, the value in hundredths.
                long price = (long) (promotionPrice * 1000) / 10;

                String stPageType = "1";

                // Presale businesses mark the detail page with type "12"; every other case,
                // including a null businessInfo, uses "1".
                if (businessInfo != null && businessInfo.businessCode == BusinessInfo.BUSINESS_CODE_PRESALE) {
                    stPageType = "12";
                }

                // Keeps everything up to and including the first '?' and replaces the original
                // query; with no '?', the whole resource is kept and a '?' is appended.
                resource = (resource.indexOf("?") < 0 ? resource + "?"
                        : resource.substring(0, resource.indexOf("?") + 1))
                        + "@animate=magicmove&sku=" + item.additional.sku
                        + "&magicImageUrl=" + UrlEncoder.escape(item.spImgUrl)
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(item.additional.cornerSign, ","))
                        + "&title=" + UrlEncoder.escape(item.additional.name)
                        + "&price=" + price
                        + "&stPageType=" + stPageType;
                DMLog.e("HomePageGotoManager", "==========>> resource is " + resource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        openUrl(resource, businessInfo);
    }

    /**
     * Builds the string map sent with each click event. Default and current tabs come from
     * StoreManager's selected and current businesses, and a missing business gives empty strings.
     */
    private HashMap<String, String> buildTrackParams(IndexConfigPo item) {
        HashMap<String, String> params = new HashMap<>();
        BusinessInfo selectedBusinessInfo = StoreManager.getInstance().getSelectedBusiness();
        BusinessInfo currentBusiness = StoreManager.getInstance().currentBusiness;
        String layer_first_order_no = String.valueOf(item.orderParentNo);
        String layer_second_order_no = "1";
        // Items that are not second-floor always report "1" as their second-layer order.
        if (item.isSecondFloor) {
            layer_second_order_no = String.valueOf(item.orderNo);
        }
        String sku_id = "";
        if (item.additional != null && item.additional.sku != null) {
            sku_id = item.additional.sku;
        }

        params.put("default_page_tab", selectedBusinessInfo == null ? "" : String.valueOf(selectedBusinessInfo.businessCode));
        params.put("default_page_url", selectedBusinessInfo == null ? "" : selectedBusinessInfo.url);
        params.put("current_page_tab", currentBusiness == null ? "" : String.valueOf(currentBusiness.businessCode));
        params.put("current_page_url", currentBusiness == null ? "" : currentBusiness.url);
        params.put("layer_first_order_no", layer_first_order_no);
        params.put("layer_second_order_no", layer_second_order_no);
        params.put("layer_type", String.valueOf(item.type));
        params.put("layer_template_id", String.valueOf(item.templateId));
        params.put("sku_id", sku_id);
        params.put("floor_id", String.valueOf(item.parentId));
        params.put("action_type", "1");
        return params;
    }

    /**
     * Null or empty URLs are ignored, so callers need not check first.
     */
    public void openUrl(String url, BusinessInfo info) {
        if (url != null && url.length() != 0) {
            url = appendStoreParams(url, info);
            getNavigator().forward(url);
        }
    }

    /**
     * Returns the URL untouched when there is no business info.
     */
    private String appendStoreParams(String url, BusinessInfo businessInfo) {
        if (businessInfo == null) {
            return url;
        }
        if (!TextUtils.isEmpty(businessInfo.storeId) && url.startsWith("app://")
                && !url.contains("pageStoreId=")) {
            String params =
                    "pageStoreId=" + businessInfo.storeId + "&pageVenderId="
                            + businessInfo.venderId;
            if (url.contains("?")) {
                if (url.lastIndexOf("?") == url.length() - 1) {
                    url = url + params;
                } else {
                    url = url + "&" + params;
                }
            } else {
                url = url + "?" + params;
            }
        }

        return url;
    }

    /**
     * Calls pushFlow on the navigator before forwarding, in that order, and adds no store
     * parameters.
     */
    public void pushAndForward(String url) {
        getNavigator().pushFlow();
        getNavigator().forward(url);
    }

    public void setBottomMenu(BottomMenuActivityPo bottomMenu) {
        this.bottomMenu = bottomMenu;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

}
