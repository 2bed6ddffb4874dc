/*
 * Request parameter object carrying a longitude and latitude pair, both set once through the
 * constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class AddrBusinessParam extends ApiParam {
    public double lng;
    public double lat;

    public AddrBusinessParam(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
