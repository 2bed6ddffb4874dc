/*
 * Pairs a list of cart wares with the promotions covering them; CartStoreInfo holds a list of
 * these.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartWareGroupItem implements INoConfuse {
    public List<CartWareInfo> wareList;//对象	 商品列表
    public CartPromotionGroup promotionGroup; //对象   商品级别活动
}
