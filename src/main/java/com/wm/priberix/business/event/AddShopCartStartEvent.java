/*
 * Event holding a string SKU together with a View passed alongside it.
 */
package com.wm.priberix.business.event;

import android.view.View;

import com.priberix.framework.module.event.BaseEvent;

public class AddShopCartStartEvent extends BaseEvent {

    public String sku;
    public View view;

    public AddShopCartStartEvent(String sku, View view) {
        this.sku = sku;
        this.view = view;
    }
}
