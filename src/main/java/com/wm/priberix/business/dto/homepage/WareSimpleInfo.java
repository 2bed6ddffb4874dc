/*
 * Short ware summary: name, SKU id, rotating chat lines, promotion and regular price as text,
 * offline promotions and a page type.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WareSimpleInfo extends BasePo {
    public String name;
    public String skuId;
    public List<String> rotationChat;
    public String promotionPrice;
    public String price;
    public List<OfflinePromotionInfo> offlinePromotionList;
    public String pageType;
}
