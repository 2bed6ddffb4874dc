/*
 * BaseEvent carrying the url string it was built with, in a public field.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class NavTabIconDownloadedEvent extends BaseEvent {
    public String url;
    public NavTabIconDownloadedEvent(String url){
        this.url = url;
    }
}
