/*
 * Event with no fields; its type alone is the signal.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 最新的地址列表请求到后的通知
 */

public class AddressListChangedEvent extends BaseEvent {

    public AddressListChangedEvent() {
    }
}
