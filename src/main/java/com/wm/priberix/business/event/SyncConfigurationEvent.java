/*
 * BaseEvent carrying one boolean result. The false initializer is always overwritten by the
 * constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class SyncConfigurationEvent extends BaseEvent {
    public boolean syncConfigurationResult = false;

    public SyncConfigurationEvent(boolean result) {
        super();
        syncConfigurationResult = result;
    }
}
