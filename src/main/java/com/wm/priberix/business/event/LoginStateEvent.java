/*
 * Field-free event; it holds no login data of its own.
 */
package com.wm.priberix.business.event;

/**
 * 判断登录状态有没有变化
 **/
public class LoginStateEvent {
    public LoginStateEvent() {
        super();
    }
}
