/*
 * Marker event with no fields; sending an instance is the whole signal.
 */
package com.wm.priberix.business.event;

public class AddressChangeEvent {
    public AddressChangeEvent(){
        super();
    }
}
