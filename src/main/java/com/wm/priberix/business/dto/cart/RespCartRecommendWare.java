/*
 * Holds a recommended cart ware's image URL, name and SKU.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartRecommendWare implements INoConfuse {
    public String imgUrl;//购物车推荐商品图片
    public String name; //购物车推荐商品名称
    public String sku;//购物车推荐商品SKU
}
