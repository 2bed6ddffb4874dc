/*
 * One cart line in a request, naming a ware by uuid and code together with its count;
 * FreeGoCartInfoParam holds a list of these.
 */
package com.df.module.freego.param.cart;

import com.priberix.framework.other.INoConfuse;

public class CartWareParam implements INoConfuse{
    /**
     *  商品uuid
     */
    public String uuid;

    /**
     * 商品code
     */
    public String wareCode;

    /**
     * 数量
     */
    public int count;
}
