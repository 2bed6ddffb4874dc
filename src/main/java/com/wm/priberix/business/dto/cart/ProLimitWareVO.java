package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

/**
 * One item in a limit breakdown; both prices are whole numbers held as long.
 */
public class ProLimitWareVO implements INoConfuse {
    public String imgUrl;    // 活动商品图片 sku参与该促销或满减 活动的任意一sku的主图
    public String skuId;        // 所属主销售品,用户可购买的SKU
    public int count;    // 当前的购物车数量
    public long unitDiscountPrice;  // 活动价
    public long unitOriginPrice;    // 原价
}
