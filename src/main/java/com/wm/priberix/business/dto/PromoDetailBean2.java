/*
 * Extends BasePo with public list, type, price text, PromotionWareVO and sku fields, plus three
 * private fields, imgUrl, name and wareStatus, that callers can only read through getters, since
 * no setter exists.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class PromoDetailBean2 extends BasePo {
    public List<String> cornerMarkImgList;
    public int wareType;
    public String priceDisplay;
    public PromotionWareVO promotionWareVO;
    public String sku;
    private String imgUrl;
    private String name;
    private int wareStatus;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getWareStatus() {
        return wareStatus;
    }
}
