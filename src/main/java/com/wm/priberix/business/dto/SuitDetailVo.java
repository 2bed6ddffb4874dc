/*
 * One suit: name, code, discount and sell texts, a sell flag, a DisplayInfoVO, a list of
 * SuitWareVo, and suit and original prices as doubles.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SuitDetailVo implements INoConfuse {
    public String suitName;
    public String discountContent;
    public List<SuitWareVo> suitWareList;
    public boolean sell;
    public DisplayInfoVO displayInfo;
    public double suitPrice;
    public double suitOrigPrice;
    public String suitCode;
    public String sellContent;
}
