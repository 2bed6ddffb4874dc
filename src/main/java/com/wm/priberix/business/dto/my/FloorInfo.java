/*
 * One page floor, typed by floorType, with titles, tab names, calendar texts, a timestamp and four
 * ware lists: plain, hot, cheap and tagged wares.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class FloorInfo implements INoConfuse {
    public List<WareInfoVOBean> wareList;
    public String moreLink;
    public String solarCalendar;
    public String lunarCalendar;
    public String iconTip;
    public boolean isShow;
    public long timestamp;
    public List<HotItemArrBean> hotItemArr;
    public List<CheapItemArrBean> cheapItemArr;
    public String floorType;
    public String mainTitle;
    public String subTitle;
    public List<String> tabNameArr;
    public List<TagWareBean> tagWareList;
}
