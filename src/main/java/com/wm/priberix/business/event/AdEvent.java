/*
 * Event value carrying an ad-related type code and a source code. The one-argument constructor
 * fills in SOURCE_DM as the source.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class AdEvent extends BaseEvent {
    public static final int SOURCE_BD = 3001;
    public static final int SOURCE_DM = 3002;

    public int type;
    public int source;

    /**
     * Type codes sit in the 2000 and 4000 ranges and source codes in the 3000 range, so a value
     * passed to the wrong parameter cannot equal a constant of the other kind.
     */
    public static final int TYPE_AD_GET = 2001;
    public static final int TYPE_AD_LOADED = 2002;

    public static final int TYPE_AD_USER_PRIVACY = 4001;

    public AdEvent(int type) {
        this(type, SOURCE_DM);
    }

    public AdEvent(int type, int source) {
        this.type = type;
        this.source = source;
    }
}
