/*
 * One recommended product with vendor, store, sku, images, prices as long, tags, promotion ids,
 * stock and an original price display switch.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartRecommendItem implements INoConfuse {

    public String venderId;
    public List<String> imgUrlList;
    public String skuId;
    public boolean showOriginalPrice;
    public long promotionPrice;
    public String storeId;
    public String name;
    public List<String> promotionTags;
    public long originalPrice;
    public List<String> promotionIds;
    public int stock;
}
