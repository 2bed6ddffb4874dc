/*
 * Holds one expanded flag for a ware list, with no behavior.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

public class CheckoutWareState {
    public boolean expanded;
}
