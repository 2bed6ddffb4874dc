/*
 * Event carrying a single integer cart count.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class CartCountEvent extends BaseEvent {

    public int count;

    public CartCountEvent(int count) {
        this.count = count;
    }

}
