/*
 * One favourite ware with its PromotionWare and PromotionWareVO, price, status, images, name,
 * store and vender ids, SKU and a selection flag. Unlike CollectionInfo, sku is a String here and
 * every field is public.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.PromotionWare;
import com.wm.priberix.business.dto.PromotionWareVO;

import java.util.List;

public class FavVO implements INoConfuse {
    public PromotionWare promotionWare;
    public long price;
    public int wareStatus;
    public String imageUrl;
    public List<String> cornerMarkImgList;
    public String wareName;
    public PromotionWareVO prmoPromotionWareVO;
    public String storeId;
    public String sku;
    public boolean isSelected;
    public String priceDisplay;
    public String venderId;
}
