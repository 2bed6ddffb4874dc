/*
 * One checkout item: sku, name, quantity, image, stock, unit and total prices as longs, category,
 * type codes and corner image urls.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

/**
 * 商品信息
 */
public class WareVO extends BasePo {

    public long sku;
    public String name;
    public int count;
    public String imgUrl;
    public int stock;// 库存
    public long promotionPrice;

    public long totalPromotionPrice;
    public long totalOriginalPrice;
    public long originalPrice;
    public long categoryId;
    public int type;
    public int wareType;
    public List<String> cornerUrl;
}
