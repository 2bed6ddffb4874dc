package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class PromotionListBean2 extends BasePo {
    public String salesPromotionList;
    public String totalCount;
}
