/*
 * Event carrying an integer error code and an error message. The constructor sets both.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class CartCountErrorEvent extends BaseEvent {


    public int errorCode;
    public String errorMsg;

    public CartCountErrorEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
