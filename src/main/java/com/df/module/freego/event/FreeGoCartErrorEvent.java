/*
 * Carries an error code, a message and the cart operation type (one of the TYPE_ constants) for a
 * failed cart request; the cart page uses the type to keep try-get and add failures silent.
 */
package com.df.module.freego.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 自由购购物车错误信息回调
 */

public class FreeGoCartErrorEvent extends BaseEvent {

    public static int TYPE_GET = 0;
    public static int TYPE_ADD = 1;
    public static int TYPE_UPDATE = 2;
    public static int TYPE_DELETE = 3;
    public static int TYPE_TRY_GET = 4;
    public static int TYPE_CLEAR = 5;

    public String errorCode;
    public String errorMsg;

    public int type;

    public FreeGoCartErrorEvent(String errorCode, String errorMsg, int type) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.type = type;
    }
}
