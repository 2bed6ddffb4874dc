/*
 * Extends BasePo with help link and text plus one VipGrowthDetailList.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class VipGrowthListDto extends BasePo {
    public String helpUrl;
    public String helpText;
    public VipGrowthDetailList growthDetailList;
}
