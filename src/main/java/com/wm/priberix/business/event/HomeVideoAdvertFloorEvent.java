/*
 * Event carrying a reference to an NCVideoPlayerHomeFloorController.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;

public class HomeVideoAdvertFloorEvent extends BaseEvent{

    /**
     * This is the live controller object, not a copy, so receivers act on the same player
     * instance.
     */
    public NCVideoPlayerHomeFloorController controller;

    public HomeVideoAdvertFloorEvent(NCVideoPlayerHomeFloorController controller) {
        this.controller = controller;
    }
}
