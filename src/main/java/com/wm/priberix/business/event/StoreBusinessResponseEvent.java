/*
 * BaseEvent subclass without fields; its class is the only signal.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class StoreBusinessResponseEvent extends BaseEvent {

    public StoreBusinessResponseEvent() {
        super();
    }
}
