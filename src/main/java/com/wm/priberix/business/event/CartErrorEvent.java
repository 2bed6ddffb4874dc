/*
 * Event reporting a failed cart operation, with a code, a message and an operation type.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class CartErrorEvent extends BaseEvent {

    /**
     * These TYPE_ codes are static but not final, so they are not compile-time constants and
     * cannot serve as switch case labels.
     */
    public static int TYPE_GET = 0;
    public static int TYPE_ADD = 1;
    public static int TYPE_UPDATE = 2;
    public static int TYPE_DELETE = 3;

    public int errorCode; // 错误码
    public String errorMsg; // 错误信息
    public int type; // 购物车操作类型

    public CartErrorEvent(int errorCode, String errorMsg, int type) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.type = type;
    }

}
