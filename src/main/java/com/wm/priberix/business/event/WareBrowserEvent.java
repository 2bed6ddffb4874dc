/*
 * BaseEvent subclass with no fields; only its type is delivered.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class WareBrowserEvent extends BaseEvent {
    public WareBrowserEvent() {
        super();
    }
}
