/*
 * Carries a topicId and a contentId together with the current storeId and vendorId, which are read
 * from StoreManager.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

public class ShowPraiseParams extends ApiParam {
	/**
	 * These values are read when the object is created, so a later store switch does not change an
	 * existing instance.
	 */
	public String storeId = StoreManager.getInstance().getCurrentShopId();
	public String vendorId = StoreManager.getInstance().getCurrentMappingVenderId();
	public String topicId;
	public String contentId;
	/**
	 * Every instance starts with dealType 3, and no constructor argument changes it.
	 */
	public int dealType=3;
	public ShowPraiseParams(String topicId, String contentId) {
		this.topicId = topicId;
		this.contentId = contentId;
		this.dealType=3;
	}
}
