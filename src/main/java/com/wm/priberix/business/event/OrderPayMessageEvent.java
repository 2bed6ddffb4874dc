/*
 * BaseEvent holding one message string, set by the constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class OrderPayMessageEvent extends BaseEvent {
    public String message;

    public OrderPayMessageEvent(String message){
        this.message = message;
    }

}
