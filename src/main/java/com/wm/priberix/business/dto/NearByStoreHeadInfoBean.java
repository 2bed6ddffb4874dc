/*
 * Header data for a nearby store: store and vender ids and names, logo, and the texts for delivery
 * time, home delivery fee and the nearest pickup point. Each value is a string read from the JSON
 * key of the same name.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class NearByStoreHeadInfoBean implements INoConfuse{
	/**
	 * 门店Id (JSONObject,key为‘storeId’,value为门店id)
	 */
	public String storeId;
	/**
	 * 门店名称 (JSONObject,key为‘storeName’,value为门店名称)
	 */
	public String storeName;
	/**
	 * OK卡Id (JSONObject,key为‘venderId’,value为OK卡id)
	 */
	public String venderId;
	/**
	 * OK卡名称(JSONObject,key为‘venderName’,value为OK卡名称)
	 */
	public String venderName;
	/**
	 * 门店icon (JSONObject,key为‘logo’,value为门店icon)
	 */
	public String logo ;
	/**
	 * 配送时间(JSONObject,key为‘deliveryTimeDesc’,value为配送时间)
	 */
	public String deliveryTimeDesc  ;
	/**
	 * 店到家配送费描述(JSONObject,key为‘deliveryFeeDesc’,value为店到家配送费描述)
	 */
	public String deliveryFeeDesc  ;
	/**
	 * 门店距离最近自提点的描述(JSONObject,key为‘deliveryPickupDesc’,value为门店距离最近自提点的描述)
	 */
	public String deliveryPickupDesc  ;
	
}
