/*
 * Event carrying a login or logout action code.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class LoginActionEvent extends BaseEvent {

    public static final int TYPE_LOGIN_IN = 0;
    public static final int TYPE_LOGIN_OUT = 1;

    /**
     * Holds TYPE_LOGIN_IN (0) or TYPE_LOGIN_OUT (1). The constructor does not check the value.
     */
    public int action;


    public LoginActionEvent(int actionType) {

        this.action = actionType;

    }
}
