/*
 * Returns the order number and target URL for a trial order.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class FreshTrialOrderPo implements INoConfuse {

	/**
	 * 订单号
	 */
	public String orderNo;

	/**
	 * 生鲜活动跳转商品url
	 */
	public String toGoUrl;

}
