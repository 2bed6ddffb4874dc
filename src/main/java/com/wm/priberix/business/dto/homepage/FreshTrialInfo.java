/*
 * Describes one trial activity entry: id, buy button text and status, a limit, an applied
 * percentage, and item name, icon and two long prices.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class FreshTrialInfo implements INoConfuse {
	/**
	 * 活动ID
	 */
	public long actId;

	/**
	 * 标签按钮
	 */
	public String buyBtnContent;

	/**
	 * 按钮状态
	 */
	public int buyBtnStatus;

	/**
	 * 限制数量
	 */
	public long limitCount;

	/**
	 * 已申请人数 %
	 */
	public int saleRate;

	/**
	 * 显示商品价格
	 */
	public long showWarePrice;

	/**
	 * 商品图片地址
	 */
	public String wareIconUrl;

	/**
	 * 商品名称
	 */
	public String wareName;

	/**
	 * 商品价格
	 */
	public long warePrice;
}
