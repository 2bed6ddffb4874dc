package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class PromoDetailBean3 extends BasePo {
    public int totalCount;
    public Object salePromotion;
    public String wareList;
}
