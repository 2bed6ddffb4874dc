/*
 * One delivery time slot for the picker. It holds display and value texts, start and end times, a
 * fee display, compensation settings and a fee object, along with selected and today flags.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 配送时间,优惠券信息，金额
 */
public class TimeList implements INoConfuse {

    /**
     * 商家配送
     */
    public static final String SHOP_DELIVERY = "1";
    /**
     * 到店自提
     */
    public static final String SELF_SERVICE = "2";

    /**
     * display : 12:00-14:00
     * value : 12:00-14:00
     * key : 1
     * startTime : 12:00
     * endTime : 14:00
     */

    public boolean selected;
    /**
     * isToday marks a slot on the current day and selected marks the chosen slot. Both are plain
     * booleans that are false until they are set.
     */
    public boolean isToday;
    public String display;
    public String value;
    public String key;
    public String startTime;
    public String endTime;
    // 配送费
    public String expenseDisplay;
    // 梯形文本有
    public String displayValue;
    public String shipTimeLabel;

    public String tips;
    // 配送类型
    public int timeInfoType;
    //金额
    public FreightExpenseInfo freightExpenseInfo;
    /**
     * 是否落单包赔(1开启，0关闭)
     */
    public boolean promiseOpt;
    /**
     * 落单包赔百分比
     */
    public int promiseRatio;
    /**
     * 落单包赔最高金额  提示信息
     */
    public String promiseRatioMsg;
    public boolean colorLight;

    /**
     * Holds display lines for the slot as separate strings, apart from the single display field.
     */
    public List<String> timeDisplays;
}
