/*
 * A list of WareDetailSummary items with a loadMore flag and a PageInfo, plus title, image, an int
 * bizCode, and store and vender ids.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RecommendBeanList implements INoConfuse {
    public List<WareDetailSummary> wareInfo;
    public boolean loadMore;
    public PageInfo pageInfo;
    public String title;
    public String bizImg;
    public int bizCode;
    public String storeId;
    public String venderId;
}
