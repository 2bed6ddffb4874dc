package com.wm.priberix.views.effect;

import com.priberix.framework.module.event.BaseEvent;

/**
 * State of a running effect and the events it posts: bShow keeps the items falling (false lets
 * them leave the screen); type 2001 says every item has left, 2002 that the first second drew
 * more than 24 frames.
 */
public class EffectEvent extends BaseEvent {

    public boolean bShow;
    public int type;
}
