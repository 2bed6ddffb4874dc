/*
 * Event pairing an IndexConfigPo with an action URL string. The constructor stores both exactly as
 * given.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class CMSUpEvent extends BaseEvent {
    public IndexConfigPo indexConfigPo;
    public String actionUrl;

    public CMSUpEvent(IndexConfigPo indexConfigPo, String actionUrl) {
        this.indexConfigPo = indexConfigPo;
        this.actionUrl = actionUrl;
    }
}
