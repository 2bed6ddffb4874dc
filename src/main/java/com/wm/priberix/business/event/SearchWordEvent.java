/*
 * BaseEvent subclass with no fields; its type is the whole message.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class SearchWordEvent extends BaseEvent {

    public SearchWordEvent(){
        super();
    }
}
