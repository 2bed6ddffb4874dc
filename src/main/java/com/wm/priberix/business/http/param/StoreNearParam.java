/*
 * Has the same shape as StoreListParam: a lat/lng pair, with lat as the first constructor
 * argument.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class StoreNearParam extends ApiParam {
    public double lat;
    public double lng;

    public StoreNearParam(double lat, double lng) {
        this.lng = lng;
        this.lat = lat;
    }
}
