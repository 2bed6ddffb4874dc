package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.my.CouponInfoBean2;

import java.util.List;

public class WareSearchResult extends BasePo {
    public WareRecommendBean noResultData;
    public PageInfo pageInfo;
    public List<WareDetailSummary> wareList;
    public String redirectUrl;
    public List<Property> recommendList;
    public List<Property> thirdCategoryList;
    public List<CategoryActivity> adList;
    public List<Property> brandList;
    public BrandAdDataBean brandAdData;
    public CouponInfoBean2 searchCoupons;

    /**
     * True when a ware of the result takes part in a promotion, so that the result can be
     * filtered by promotion.
     */
    public boolean havePromotion() {
        if (wareList != null) {
            for (WareDetailSummary ware : wareList) {
                if (ware.promotionWareVO != null && ware.promotionWareVO.promotionInfoList != null
                        && !ware.promotionWareVO.promotionInfoList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
