/*
 * Event carrying a SKU as a long, unlike the String sku in AddShopCartStartEvent.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class CollectionUpdateEvent extends BaseEvent {

    public long sku;

    public CollectionUpdateEvent(long sku) {
        this.sku = sku;
    }
}
