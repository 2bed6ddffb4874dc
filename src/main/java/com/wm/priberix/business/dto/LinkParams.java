/*
 * Extra parameters for a LinkBean jump: product sku, target url, third-level category id, ware id
 * and idAesStr.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class LinkParams implements INoConfuse {
    public String sku;//商品id
    public String url;//跳转的url
    public String thirdCategoryId;//三级分类id
    public String wareId;
    public String idAesStr;
}
