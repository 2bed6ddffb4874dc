/*
 * Event carrying an integer tab type.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class MainNavBarTabCoverClickedEvent extends BaseEvent {

    public int tabType;

    public MainNavBarTabCoverClickedEvent(int tabType) {
        this.tabType = tabType;
    }


}
