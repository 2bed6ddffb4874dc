/*
 * Event carrying two flags: showImmediately and onlineMode.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class HomeAdvertDialogEvent extends BaseEvent {

    public boolean showImmediately;
    public boolean onlineMode;

    /**
     * Both flags are positional booleans, so the argument order is easy to swap without a compile
     * error.
     */
    public HomeAdvertDialogEvent(boolean showImmediately, boolean onlineMode) {
        this.showImmediately = showImmediately;
        this.onlineMode = onlineMode;
    }
}
