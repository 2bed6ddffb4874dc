/*
 * One ware of a suit with image, name and skuId; rewardPrice is a double while rewardQty is a
 * String.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class SuitWareVo implements INoConfuse {
    public String wareImgUrl;
    public String skuName;
    public double rewardPrice;
    public String rewardQty;
    public String skuId;
}
