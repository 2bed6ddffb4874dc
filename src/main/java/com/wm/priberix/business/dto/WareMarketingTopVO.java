/*
 * A list of top wares, each a WareMarketingTopWareVO, with a title and a subtitle.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareMarketingTopVO implements INoConfuse {
    public List<WareMarketingTopWareVO> topWareList;
    public String title;
    public String subTitle;
}
