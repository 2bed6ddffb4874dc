/*
 * One second-kill ware: image, corner signs, name, promotion and regular price as text, link, SKU,
 * rotating chat lines and offline promotions.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SecondKillWareInfo implements INoConfuse {
    public String imgUrl;
    public List<String> cornerSign;
    public String name;
    public String promotionPrice;
    public String price;
    public String url;
    public String sku;
    public List<String> rotationChat;
    public List<OfflinePromotionInfo> offlinePromotionList;
}
