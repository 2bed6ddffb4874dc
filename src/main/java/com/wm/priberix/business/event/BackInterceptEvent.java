/*
 * Event carrying a single isInterceptBack flag, which is set through the constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class BackInterceptEvent extends BaseEvent {

    public boolean isInterceptBack;

    public BackInterceptEvent(boolean isInterceptBack) {
        this.isInterceptBack = isInterceptBack;
    }

}
