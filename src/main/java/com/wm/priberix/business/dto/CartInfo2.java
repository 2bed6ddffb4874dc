/*
 * Serializable cart line; unitPrice is a double while promotionPrice is a long.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class CartInfo2 implements Serializable,INoConfuse{
    public double unitPrice;
	public long promotionPrice;
	public String name;
	public String msg;
	public String sku;
	public String imgUrl;

	public int count;
	public int stock;
	public int wareStatus;
	public boolean oos;
	public boolean checked;

}
