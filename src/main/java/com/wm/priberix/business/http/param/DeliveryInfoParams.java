/*
 * Request for delivery information by numeric delivery id.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class DeliveryInfoParams extends ApiParam {
    public long deliveryId;

    public DeliveryInfoParams(long deliveryId) {
        this.deliveryId = deliveryId;
    }
}
