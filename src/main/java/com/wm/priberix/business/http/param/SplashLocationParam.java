/*
 * Holds a lat and lng pair as doubles. The constructor takes them in that order and stores them
 * with no range check.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * @包名 com.wm.priberix.business.http.param
 * @描述 闪屏定位接口请求参数
 */

public class SplashLocationParam extends ApiParam {

    public double lat;
    public double lng;

    public SplashLocationParam(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
