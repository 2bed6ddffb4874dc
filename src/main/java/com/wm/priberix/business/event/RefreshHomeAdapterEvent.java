/*
 * BaseEvent pairing a praise-refresh flag with a string key, both stored exactly as passed to the
 * constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 描述：刷点赞情况
 */

public class RefreshHomeAdapterEvent extends BaseEvent {
    public boolean isRefrshPraise;
    public String key;

    public RefreshHomeAdapterEvent(boolean isRefrshPraise, String key){
        super();
        this.isRefrshPraise = isRefrshPraise;
        this.key = key;
    }

}
