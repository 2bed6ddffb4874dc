/*
 * Public mutable holder pairing a text with begin and end integers.
 */
package com.wm.priberix.pages.shopcart.f;

public class CartItemSummary {
    public String text;
    public int begin;
    public int end;
}
