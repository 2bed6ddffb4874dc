/*
 * Carries a wd string and an areaId. The constructor takes wd first and stores both unchanged.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class StreetAreaParams extends ApiParam {
    public String wd;
    public String areaId;

    public StreetAreaParams(String wd, String areaId) {
        this.areaId = areaId;
        this.wd = wd;
    }
}
