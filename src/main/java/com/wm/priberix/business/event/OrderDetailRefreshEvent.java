/*
 * BaseEvent subclass without fields; its type alone is the signal.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 描述：订单详情刷新E事件
 */

public class OrderDetailRefreshEvent extends BaseEvent {
    public OrderDetailRefreshEvent(){
        super();
    }
}
