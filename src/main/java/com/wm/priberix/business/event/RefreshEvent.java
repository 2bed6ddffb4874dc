/*
 * BaseEvent carrying one boolean that tells receivers whether to refresh.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class RefreshEvent extends BaseEvent {
    public boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
