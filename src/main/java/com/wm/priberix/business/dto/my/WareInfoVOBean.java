/*
 * Fuller goods entry used in TagWareListResponse. It holds prices as strings with a
 * showOriginalPrice flag, promotion tags, images, a user purchase count and its tag, and store,
 * vendor and stock values.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareInfoVOBean implements INoConfuse {

    public String wareTypeTag;
    public String wareTypeTagDesc;
    public String userBuyCountTag;
    public int userBuyCount;
    public List<String> promotionTags;
    public List<String> imgUrlList;
    public String skuId;
    public String originalPrice;
    public String promotionPrice;
    public String name;
    public boolean showOriginalPrice;

    public String storeId;
    public int stock;
    public int venderId;
}
