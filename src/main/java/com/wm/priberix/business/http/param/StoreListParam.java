/*
 * Holds a lat and lng pair. The constructor takes lat as its first argument, even though it
 * assigns lng first.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class StoreListParam extends ApiParam {
    public double lat;
    public double lng;

    public StoreListParam(double lat, double lng) {
        this.lng = lng;
        this.lat = lat;
    }
}
