/*
 * Extends BasePo with the fields of one activity: two image-URL lists, ware and store texts, a
 * rule picture and link, two long prices, an int limit, rate and button status, a long
 * remainEndTime and actId.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class FreshTrialActivityVO extends BasePo {
    public List<String> wareImgList;
    public List<String> wareDescriptionImgList;
    public String wareName;
    public String storeLogo;
    public String storeName;
    public String actTimeContent;
    public String storeAddress;
    public String rulePicUrl;
    public String ruleUrl;
    public long warePrice;
    public long showWarePrice;
    public int limitCount;
    public int saleRate;
    public String buyBtnContent;
    public int buyBtnStatus;
    public long remainEndTime;
    public String buyTipContent;
    public String actId;
}
