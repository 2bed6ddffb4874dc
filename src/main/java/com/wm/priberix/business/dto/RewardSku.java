/*
 * Image URL, skuId, skuName and an int rewardQty; GiftGoods and SuitGoodsVO hold lists of these.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class RewardSku implements INoConfuse {
    public String imgUrl;
    public String skuId;
    public String skuName;
    public int rewardQty;
}
