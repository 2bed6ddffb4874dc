/*
 * Holds one cart item that could not be kept in the cart: its codes, name, quantity, failure type
 * and messages.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class CartFailWareInfo implements INoConfuse {
    public String uuid;
    public String wareCode;
    public String name;
    public int count;
    public String failureMsg;
    public int failureType;
    public Object failureRealMsg;
    public String shortDisplayMsg;
    public String matnr;
}
