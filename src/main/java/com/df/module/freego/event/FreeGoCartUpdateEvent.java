/*
 * Carries a cart response, the operation type and an updateCart flag; the cart page applies
 * respCart only when updateCart is true and the page is in the foreground.
 */
package com.df.module.freego.event;

import com.df.module.freego.dto.cart.RespCartInfo;
import com.priberix.framework.module.event.BaseEvent;

/**
 * 自由购，购物车更新事件通知
 */

public class FreeGoCartUpdateEvent extends BaseEvent {

    public static int TYPE_GET = 0;
    public static int TYPE_ADD = 1;
    public static int TYPE_UPDATE = 2;
    public static int TYPE_DELETE = 3;
    public static int TYPE_TRY_GET = 4;
    public static int TYPE_CLEAR = 5;

    public RespCartInfo respCart;

    public boolean updateCart;
    public int type;
    public String pageType;

    public FreeGoCartUpdateEvent(RespCartInfo respCart, int type, boolean updateCart,String pageType) {
        this.respCart = respCart;
        this.type = type;
        this.updateCart = updateCart;
        this.pageType = pageType;
    }

    /**
     * Leaves pageType null; only the four-argument constructor sets it.
     */
    public FreeGoCartUpdateEvent(RespCartInfo respCart, int type, boolean updateCart) {
        this.respCart = respCart;
        this.type = type;
        this.updateCart = updateCart;
    }
}
