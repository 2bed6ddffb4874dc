/*
 * Field-free event class; only its type tells receivers what happened.
 */
package com.wm.priberix.business.event;

public class LogoutEvent {

    public LogoutEvent() {
        super();
    }
}
