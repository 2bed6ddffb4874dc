/*
 * Event carrying a preview flag plus template id and time strings.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class CMSPreviewEvent extends BaseEvent {
    public boolean inPreview;
    public String time, templateId;

    /**
     * The constructor takes templateId before time, the reverse of their field order, so callers
     * must mind the argument order.
     */
    public CMSPreviewEvent(boolean inPreview, String templateId, String time) {
        this.inPreview = inPreview;
        this.templateId = templateId;
        this.time = time;
    }
}
