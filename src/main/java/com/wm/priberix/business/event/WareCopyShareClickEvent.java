/*
 * BaseEvent subclass with no fields; its type alone is the signal.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class WareCopyShareClickEvent extends BaseEvent {
    public WareCopyShareClickEvent(){
        super();
    }
}
