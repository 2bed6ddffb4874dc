/*
 * Event carrying one float alpha value.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class ChangeAlphaEvent extends BaseEvent {

    public float alpha;

    public ChangeAlphaEvent(float alpha) {
        this.alpha = alpha;
    }
}
