/*
 * Wraps one list of RewardSku entries; PromotionInfoVO holds it as giftGoods.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class GiftGoods implements INoConfuse {
    public List<RewardSku> optGiftSkus;
}
