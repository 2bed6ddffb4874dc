/*
 * One ware shown in a promotion: name, sku id, promotion and original price texts, rotating chat
 * lines, offline promotions, image url, promotion tags and the user buy-count tag.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class PromotionWareInfo implements INoConfuse {
    public String name;
    public String skuId;
    public String promotionPriceShow;
    public String originalPriceShow;
    public List<String> rotationChat;
    public List<OfflinePromotionInfo> offlinePromotionList;
    public String imgUrl;
    public List<String> promotionTags;
    public String userBuyCountTag;
}
