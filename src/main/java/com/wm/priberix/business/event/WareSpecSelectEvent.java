/*
 * BaseEvent carrying two sku id strings: the one named old in skuIdOld and the other in skuId.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class WareSpecSelectEvent extends BaseEvent {
    public String skuIdOld;
    public String skuId;
    public WareSpecSelectEvent(String skuIdOld,String skuId) {
        this.skuIdOld = skuIdOld;
        this.skuId = skuId;
    }
}
