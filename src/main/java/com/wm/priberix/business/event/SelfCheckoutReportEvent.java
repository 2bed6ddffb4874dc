/*
 * BaseEvent holding one data string, stored as passed in, including null.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class SelfCheckoutReportEvent extends BaseEvent {
    public String data;

    public SelfCheckoutReportEvent(String data) {
        this.data = data;
    }
}
