/*
 * Request for a nearby store's header info: store and vender ids, longitude and latitude as
 * doubles, and a business code. The constructor takes longitude before latitude, so swapped
 * arguments still compile.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class NearByStoreHeadInfoParam extends ApiParam {
    public String storeId;
    public String venderId;
    public double longitude;
    public double latitude;
    public int businessCode;

    public NearByStoreHeadInfoParam(String storeId, String venderId, double longitude, double latitude, int businessCode) {
        this.storeId = storeId;
        this.venderId = venderId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.businessCode = businessCode;
    }
}
