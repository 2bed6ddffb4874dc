/*
 * Cart contents grouped as CheckoutCart entries, with user, store, price summary and promotion
 * message.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartInfo implements INoConfuse{
    public List<CheckoutCart> cart;
    public String userId;
    public String storeName;
    public CartPrice cartprice;
    
    public String shoppingPromotionMsg;
    
}
