/*
 * Event carrying one flag, needShowDialog, which is set once through the constructor.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class AddressRefreshEvent extends BaseEvent{

    public boolean needShowDialog;

    public AddressRefreshEvent(boolean needShowDialog) {
        this.needShowDialog = needShowDialog;
    }

}
