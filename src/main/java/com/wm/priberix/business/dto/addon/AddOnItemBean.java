/*
 * Plain data holder for one item in an add-on item list, with display strings, prices held as long
 * values, a flag for showing the original price, stock and lists of tags and corner marks.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class AddOnItemBean implements INoConfuse {
    public String name;
    public String storeId;
    public String venderId;
    public String skuId;
    public String imgUrl;
    public String priceDisplay;
    public int itemViewType;
    public long promotionPrice;
    public long originalPrice;
    public boolean showOriginalPrice;
    public String monthlySaleCountDisplay;
    public List<String> promotionTags;
    public int stock;
    /**
     * 商品角标
     */
    public List<String> cornerSign;
}
