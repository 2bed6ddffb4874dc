/*
 * Event carrying one vertical scroll amount as an int.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class HomeScrollDyEvent extends BaseEvent{

    public int scrollDy;

    public HomeScrollDyEvent(int scrollDy) {
        this.scrollDy = scrollDy;
    }
}
