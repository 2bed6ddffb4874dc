/*
 * Two long prices, a showLinePrice flag, a skuId and two lists of PromotionInfoVO,
 * promotionInfoListUp and promotionInfoList, for one ware.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class PromotionWareVO implements INoConfuse {
    public long unitProPrice;
    public long marketPrice;
    public boolean showLinePrice;
    public List<PromotionInfoVO> promotionInfoListUp;
    public String skuId;
    public List<PromotionInfoVO> promotionInfoList;
}
