/*
 * Version check request with the version name and the integer version code.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class VersionCheckParam extends ApiParam {
    public String versionName;
    public int versionCode;

    public VersionCheckParam(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
