/*
 * A total count, one PromoDetailBean1 and a list of PromoDetailBean2 wares, on top of BasePo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class PromoDetailBean3 extends BasePo {
    public int totalCount;
    public PromoDetailBean1 salePromotion;
    public List<PromoDetailBean2> wareList;
}
