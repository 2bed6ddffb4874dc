/*
 * Event reporting input-method visibility together with a keyboard height.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class InputMethodStatusChangedEvent extends BaseEvent {

    public boolean isShow;
    public int keyboardHeight;

    /**
     * The height is stored exactly as passed, whatever isShow is.
     */
    public InputMethodStatusChangedEvent(boolean isShow, int keyboardHeight) {
        this.isShow = isShow;
        this.keyboardHeight = keyboardHeight;
    }
}
