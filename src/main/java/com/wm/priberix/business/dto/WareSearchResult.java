package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.my.CouponInfoBean2;

import java.util.List;

public class WareSearchResult extends BasePo {
    public WareRecommendBean noResultData;
    public PageInfo pageInfo;
    public Object wareList;
    public String redirectUrl;
    public List<Property> recommendList;
    public List<Property> thirdCategoryList;
    public List<CategoryActivity> adList;
    public List<Property> brandList;
    public Object brandAdData;
    public CouponInfoBean2 searchCoupons;
}
