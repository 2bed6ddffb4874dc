package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class PromoDetailBean2 implements INoConfuse {
    public List<String> cornerMarkImgList;
    public int wareType;
    public String priceDisplay;
    public Object promotionWareVO;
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
