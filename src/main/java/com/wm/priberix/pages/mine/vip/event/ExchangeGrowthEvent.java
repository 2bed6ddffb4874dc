/*
 * Event object carrying one integer, pointExchange, set once at construction and read as a public
 * field.
 */
package com.wm.priberix.pages.mine.vip.event;

import com.priberix.framework.module.event.BaseEvent;

public class ExchangeGrowthEvent extends BaseEvent {
    public int pointExchange;

    public ExchangeGrowthEvent(int pointExchange) {
        this.pointExchange = pointExchange;
    }

}
