/*
 * Event reporting the outcome of a gesture-lock action. It carries an action code, a success flag
 * and a message.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class GestureLockEvent extends BaseEvent{
    //开启手势锁事件
    public static final int OPEN_EVNET = 0;
    //关闭手势锁事件
    public static final int CLOSE_EVENT = 1;
    //更新手势锁事件
    public static final int UPDATE_EVENT = 2;
    //重置手势锁事件
    public static final int RESET_EVENT = 3;
    //验证手势锁事件
    public static final int VERIFY_EVENT = 4;

    /**
     * Expected to hold one of the five codes 0–4 declared above. The constructor does not check
     * the value, so any int is accepted.
     */
    public int actionState;
    public boolean result;
    public String message;


    public GestureLockEvent(int actionState,boolean result,String message){
        this.actionState = actionState;
        this.result = result;
        this.message = message;
    }
}
