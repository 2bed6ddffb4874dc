/*
 * Holds a latitude and longitude pair as doubles. The constructor takes latitude first and stores
 * both without validation.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * 类描述：根据定位来设置默认门店接口参数
 */
public class StoreDefaultParam extends ApiParam {

    public double latitude;

    public double longitude;

    public StoreDefaultParam(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
