/*
 * Delivery time picker data: a list of selectable days, each holding its time slots, plus the
 * current choice, a tip for when that choice is invalid, and display switches.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 配送时间项
 */

public class ShipTime implements INoConfuse {

    public List<ShipTimeItemList> shipTimeItemList;
    public boolean canOpenDetail;
    public List<ShipTimeItemList> currentShipTimeItem;
    public String currentShipTimeItemInvalidTips;
    // 0 梯队文本，1 疯抢
    public int defaultShipType;
    public boolean showDefaultDeliveryTime;
    // 是否展示包赔icon
    public boolean showPromiseOptIcon;
    // 包赔icon对应跳转文案
    public String promiseOptIconContent;
}
