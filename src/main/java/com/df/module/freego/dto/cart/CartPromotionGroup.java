/*
 * Wraps the promotion list attached to a store, ware group or ware.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartPromotionGroup implements INoConfuse {
    public List<CartPromotion> promotionList;//没有促销时, 返回空数组
}
