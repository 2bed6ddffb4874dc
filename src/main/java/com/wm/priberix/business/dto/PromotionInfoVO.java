/*
 * Joins a DisplayInfoVO, a GiftGoods list holder and a proType string.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PromotionInfoVO implements INoConfuse {
    public DisplayInfoVO displayInfo;
    public GiftGoods giftGoods;
    public String proType;
}
