/*
 * One delivery day, with its display texts, a compact date string, the time slots offered that day
 * and a flag for the selected day.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 配送日期
 */
public class ShipTimeItemList implements INoConfuse {

    public boolean selected;
    public List<TimeList> timeList_;
    /**
     * display : 今天(09月25日 星期一)
     * date : 20160925
     */

    public String display;
    public String newDisplay;// 新显示： 09/25 今天
    public String date;
}
