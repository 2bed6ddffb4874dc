/*
 * Event wrapping a YtmCategoryData response.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.YtmCategoryData;

public class ForwardCategorySuccessEvent extends BaseEvent {

    /**
     * Package-private field; code outside this package reads it only through getData.
     */
    YtmCategoryData response;

    public ForwardCategorySuccessEvent(YtmCategoryData data) {
        this.response = data;
    }

    public YtmCategoryData getData() {
        return response;
    }


}
