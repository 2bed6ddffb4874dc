/*
 * Event carrying RespCart data, an operation type and a flag for refreshing the cart tray.
 * pageType is set only by the four-argument constructor; otherwise it stays null.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.cart.RespCart;

public class CartUpdateEvent extends BaseEvent {

    /**
     * The same 0–3 codes as in CartErrorEvent. Being non-final, they cannot be used as switch case
     * labels.
     */
    public static int TYPE_GET = 0;
    public static int TYPE_ADD = 1;
    public static int TYPE_UPDATE = 2;
    public static int TYPE_DELETE = 3;

    public boolean updateCart; // 是否需要更新购物车托盘
    public RespCart respCart; // 购物车数据
    public int type;        // 购物车操作类型
    /**
     * No constructor or method here sets this field, so it stays false unless a caller assigns it
     * directly.
     */
    public boolean needForward;
    public String pageType;
    /**
     * Stays 0 and null respectively until setCauseByStoreInfo is called.
     */
    public int causeByBusinessCode;
    public String causeByStoreId;


    public CartUpdateEvent(RespCart respCart, int type, boolean updateCart, String pageType) {
        this.respCart = respCart;
        this.type = type;
        this.updateCart = updateCart;
        this.pageType = pageType;
    }

    /**
     * This is the only method that fills both cause-by fields. Call it after construction, before
     * the event is handed on.
     */
    public void setCauseByStoreInfo(String storeId, int businessCode) {
        this.causeByStoreId = storeId;
        this.causeByBusinessCode = businessCode;
    }

    public CartUpdateEvent(RespCart respCart, int type, boolean updateCart) {
        this.respCart = respCart;
        this.type = type;
        this.updateCart = updateCart;
    }
}
