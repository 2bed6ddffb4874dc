/*
 * Event carrying a single shakeAction string.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class HomeNavBarEvent extends BaseEvent{

    public String shakeAction;

    public HomeNavBarEvent(String shakeAction) {
        this.shakeAction = shakeAction;
    }
}
