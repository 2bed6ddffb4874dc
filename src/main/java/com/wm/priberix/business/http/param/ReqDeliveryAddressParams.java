/*
 * Holds a storeId plus a point, given as latitude and longitude.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ReqDeliveryAddressParams extends ApiParam {

    public String storeId;
    public double latitude;
    public double longitude;

    /**
     * Longitude comes before latitude in the arguments, the opposite of the field order, so
     * callers must pass them in this order.
     */
    public ReqDeliveryAddressParams(String storeId, double longitude, double latitude) {
        this.storeId = storeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
