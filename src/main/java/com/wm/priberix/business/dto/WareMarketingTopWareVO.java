/*
 * One ware of a top list: image, name, price text, promotion, special labels, a sell flag and the
 * original price held as an int.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareMarketingTopWareVO implements INoConfuse {
    public String wareImg;
    public String wareName;
    public PromotionWareVO promotionWareVO;
    public String priceDisplay;
    public List<WareSpecialLabelVO> specialLabelList;
    public boolean sell;
    public int origPrice;
}
