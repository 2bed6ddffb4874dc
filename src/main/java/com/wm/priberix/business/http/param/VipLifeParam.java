/*
 * Location request: an adcode plus latitude and longitude as strings. Here the constructor takes
 * latitude first, unlike NearByStoreHeadInfoParam.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class VipLifeParam extends ApiParam {
    public String adcode;
    public String latitude;
    public String longitude;

    public VipLifeParam(String adcode, String latitude, String longitude) {
        this.adcode = adcode;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
