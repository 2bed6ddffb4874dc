/*
 * Event carrying an integer dialog type.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class MessageDialogEvent extends BaseEvent {


    /**
     * The 0 initializer is always replaced by the constructor.
     */
    public int dialogType = 0;

    public MessageDialogEvent(int type) {

        dialogType = type;

    }

}
