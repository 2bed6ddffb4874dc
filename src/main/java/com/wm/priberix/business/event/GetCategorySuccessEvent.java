/*
 * Event with no fields; only its type is meaningful.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class GetCategorySuccessEvent extends BaseEvent{

    public GetCategorySuccessEvent() {

    }

}
