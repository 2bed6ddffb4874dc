/*
 * BaseEvent tagged with one of seven integer type codes, 0 through 6, plus a changeScene flag. The
 * one-argument constructor leaves that flag false.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class StoreBusinessEvent extends BaseEvent {
    public static final int EVENT_STORE_LIST_CHANGED = 0;
    public static final int EVENT_STORE_CHANGED = 1;
    public static final int EVENT_STORE_UPDATE = 2;
    public static final int EVENT_BUSINESS_CHANGE = 3;
    public static final int EVENT_BUSINESS_UPDATE = 4;
    public static final int EVENT_REQUEST_FAIL = 5;
    public static final int EVENT_CHANGE_LANGUAGE = 6;
    public int type;

    //表示门店切换，场景是否切换
    public boolean changeScene;

    public StoreBusinessEvent(int type) {
        this.type = type;
    }

    public StoreBusinessEvent(int type, boolean changeScene) {
        this.type = type;
        this.changeScene = changeScene;
    }

    /**
     * Returns true only for type 0 or 1; for example, EVENT_STORE_UPDATE (2) gives false. A null
     * event throws NullPointerException.
     */
    public static boolean isStoreChange(StoreBusinessEvent event) {
        return event.type == EVENT_STORE_LIST_CHANGED || event.type == EVENT_STORE_CHANGED;
    }
}
