/*
 * BaseEvent reporting a payment result state and, optionally, an order number. The one-argument
 * constructor leaves orderNo null, and both constructors replace the 0 initializer.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 描述：支付结果
 */

public class OrderPayResultEvent extends BaseEvent {
    public int payResultState = 0;
    public String orderNo;

    public OrderPayResultEvent(int payResultState) {
        super();
        this.payResultState = payResultState;
    }
    public OrderPayResultEvent(String orderNo,int payResultState) {
        super();
        this.payResultState = payResultState;
        this.orderNo = orderNo;
    }
}
