/*
 * One discounted item: images, name, sales count, promotion price, SKU, store and vender ids, drop
 * degree and average price as text.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CheapItemArrBean implements INoConfuse {
    public List<String> imgUrlList;
    public String name;
    public int salesCount;
    public String promotionPrice;
    public String skuId;
    public String storeId;
    public String venderId;
    public String dropDegree;
    public String averagePrice;
}
