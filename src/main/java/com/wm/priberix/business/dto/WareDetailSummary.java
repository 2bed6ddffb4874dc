/*
 * Summary of one ware in a list or search result: image, corner marks, name, store and vendor ids,
 * and the price as text and as a double, with status, pre-sell and tag data; resultType,
 * resultData and a search title ride along with it.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareDetailSummary implements INoConfuse {
    public PromotionWareVO promotionWareVO;
    public String sku;
    public String wareImg;
    public List<String> cornerMarkImgList;
    public String wareName;
    public String storeId;
    public String venderId;
    public String priceDisplay;
    public int resultType;
    public boolean tagPreSell;
    public List<String> skuTagDataList;
    public double warePrice;
    public int wareStatus;
    public CategoryListTagItemBean resultData;
    public String searchRecTitle;

    /**
     * Private and read only through hasVideo(); no shown code sets it, so it stays false unless
     * filled from outside.
     */
    private boolean hasVideo;

    public boolean hasVideo() {
        return hasVideo;
    }
}
