/*
 * Field-free event; receivers can react only to its class.
 */
package com.wm.priberix.business.event;

public class ExitEvent {
    public ExitEvent(){
        super();
    }
}
