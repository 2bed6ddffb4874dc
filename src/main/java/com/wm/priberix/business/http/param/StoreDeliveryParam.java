/*
 * Combines a lat/lng point with a storeId. The constructor takes the coordinates first and the
 * store id last, and stores all three as given.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * 类描述：是否支持配送上门接口参数
 */
public class StoreDeliveryParam extends ApiParam {

    public double lat;

    public double lng;

    public String storeId;

    public StoreDeliveryParam(double lat, double lng, String storeId) {
        this.lat = lat;
        this.lng = lng;
        this.storeId = storeId;
    }

}
