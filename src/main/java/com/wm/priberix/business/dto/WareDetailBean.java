/*
 * Main data of a ware page: sku, name, price text, ad words, a list of special labels, and the
 * nested promotion and suit group objects.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareDetailBean implements INoConfuse {
    public String sku;
    public PromotionWareVO promotionWareVO;
    public DisplaySuitGroupVO displaySuitGroupVO;
    public String wareName;
    public WareDetailAdvertise adWords;
    public String priceDisplay;
    public List<WareSpecialLabelVO> specialLabelList;
}
