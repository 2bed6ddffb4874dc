/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.wm.priberix.business.event;

public class CartUpdateEvent2 {
    public CartUpdateEvent2(){
        super();
    }
}
