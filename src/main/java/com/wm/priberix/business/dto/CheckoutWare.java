/*
 * One checkout ware with stock, status, type, sku, long prices, image, check state, count and
 * corner image links.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CheckoutWare extends BasePo{

	public String name;
	public int stock;
	public int wareStatus;
	public int type;
	public String sku;
	public long unitPrice;
	public long promotionPrice;
	public String imgUrl;
	public boolean checked;
	public int wareType;
	public int count;
	public List<String> cornerUrl;

	/**
	 * Private and without an accessor here.
	 */
	private double weight;


	
}
