/*
 * One gift line: sku id, name and count.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class BuyGift implements INoConfuse{
	public String giftSkuId;
	public String giftName;
	public int giftCount;
}
