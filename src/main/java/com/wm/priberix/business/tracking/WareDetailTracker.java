/*
 * Sends product detail events for one SKU. The constructor fixes the page url, store, vender,
 * sku_id and detail_flag, and each track method sets its title and extras before track().
 * trackWareDetailExposure computes several 0/1 flags from the detail and extension beans. It
 * writes each value both into the event and into the caller's dataExtra map, storing page name and
 * page type there under different keys.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.MoreSurprise;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.WareDetailBean;
import com.wm.priberix.business.dto.WareDetailExtendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WareDetailTracker extends BaseTracker {

    public WareDetailTracker(Context context, BasePage page, String storeId, String venderId, String skuId) {
        // Defaults detailFlag to "2".
        this(context, page, "2", storeId, venderId, skuId);
    }

    public WareDetailTracker(Context context, BasePage page, String detailFlag, String storeId, String venderId,
                             String skuId) {
        super(context, page, storeId, venderId);
        trackEvent.pageUrl = "app_detail";
        trackEvent.extras.put("sku_id", skuId);
        trackEvent.extras.put("detail_flag", detailFlag);
    }

    /**
     * has_result and tag are fixed at "1" and "0" here, whereas trackWareDetailExposure derives
     * them.
     */
    public void trackWareDetailPv(String pageType) {
        trackEvent.pageTitle = "ware_detail_pv";
        trackEvent.extras.put("has_result", "1");
        trackEvent.extras.put("page_type", pageType);
        trackEvent.extras.put("tag", "0");
        track();
    }

    public void trackWareDetailClick(String clickFlag) {
        trackEvent.pageTitle = "ware_detail_click";
        trackEvent.extras.put("click_flag", clickFlag);
        track();
    }

    public void trackWareDetailClickFlag(String clickFlag, String requestUrl) {
        trackEvent.pageTitle = "ware_detail_click";
        trackEvent.extras.put("click_flag", clickFlag);
        trackEvent.extras.put("request_url", requestUrl);
        track();
    }

    /**
     * dataExtra must be non-null, since every value is also put there. It receives page_name as
     * ref_subsource and the page type as ref_source.
     */
    public void trackWareDetailExposure(int hasQuality, String page_name, String pageClass, WareDetailBean wareDetail, WareDetailExtendBean mWareDetailExtend, HashMap<String, String> dataExtra) {
        trackEvent.pageTitle = "ware_detail_pv";

        // A missing extension bean, a missing list or an empty list gives an empty rec_skus.
        if (mWareDetailExtend == null || mWareDetailExtend.moreSurpriseList == null || mWareDetailExtend.moreSurpriseList.size() <= 0) {
            trackEvent.extras.put("rec_skus", "");
            dataExtra.put("rec_skus", "");
        } else {
            List<String> skuIds = new ArrayList<>();
            // Only entries with a promotionWareVO contribute. For example, entries with SKUs "11",
            // a null VO and "33" give "11,33", and a list with no VO at all also yields "".
            for (MoreSurprise moreSurprise : mWareDetailExtend.moreSurpriseList) {
                if (moreSurprise.promotionWareVO != null) {
                    skuIds.add(moreSurprise.promotionWareVO.skuId);
                }
            }
            trackEvent.extras.put("rec_skus", TextUtils.join(",", skuIds));
            dataExtra.put("rec_skus", TextUtils.join(",", skuIds));
        }
        trackEvent.extras.put("has_result", Integer.toString(hasQuality));
        dataExtra.put("has_result", Integer.toString(hasQuality));

        trackEvent.extras.put("page_name", page_name);
        dataExtra.put("ref_subsource", page_name);

        trackEvent.extras.put("page_type", pageClass);
        dataExtra.put("ref_source", pageClass);

        int hasAd = 0;
        // has_ad is 1 only when the ad words content is non-empty.
        if (wareDetail != null && wareDetail.adWords != null && !TextUtils.isEmpty(wareDetail.adWords.content)) {
            hasAd = 1;
        }
        trackEvent.extras.put("has_ad", Integer.toString(hasAd));
        dataExtra.put("has_ad", Integer.toString(hasAd));

        int has_pro = 0;
        if (wareDetail != null && wareDetail.promotionWareVO != null && wareDetail.promotionWareVO.promotionInfoList != null && wareDetail.promotionWareVO.promotionInfoList.size() > 0) {
            for (PromotionInfoVO promotionInfoVO : wareDetail.promotionWareVO.promotionInfoList) {
                // has_pro becomes 1 when any promotion has display info whose proActUrl is empty;
                // later entries never reset it to 0.
                if (promotionInfoVO.displayInfo != null && TextUtils.isEmpty(promotionInfoVO.displayInfo.proActUrl)) {
                    has_pro = 1;
                }
            }
        }
        trackEvent.extras.put("has_pro", Integer.toString(has_pro));
        dataExtra.put("has_pro", Integer.toString(has_pro));

        int has_multi = 0;
        // has_multi is 1 when the extension lists at least one related ware.
        if (mWareDetailExtend != null && mWareDetailExtend.relatedWareList != null && mWareDetailExtend.relatedWareList.size() > 0) {
            has_multi = 1;
        }
        trackEvent.extras.put("has_multi", Integer.toString(has_multi));
        dataExtra.put("has_multi", Integer.toString(has_multi));

        int tag = 0;
        // tag is 1 when at least one special label exists.
        if (wareDetail != null && wareDetail.specialLabelList != null && wareDetail.specialLabelList.size() > 0) {
            tag = 1;
        }
        trackEvent.extras.put("tag", Integer.toString(tag));
        dataExtra.put("tag", Integer.toString(tag));
        track();
    }

    /**
     * Records a click on a recommended SKU, storing the clicked id and the recommendation list
     * exactly as passed.
     */
    public void trackRecSkuClick(String skuId, String recSkus) {
        trackEvent.pageTitle = "ware_detail_click";
        trackEvent.extras.put("click_sku_id", skuId);
        trackEvent.extras.put("rec_skus", recSkus);
        track();
    }

}
