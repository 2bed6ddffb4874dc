/*
 * BaseEvent holding a single data string passed to its constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class ShowUpdateEvent extends BaseEvent {
    public String data;

    public ShowUpdateEvent(String data) {
        super();
        this.data = data;
    }
}
