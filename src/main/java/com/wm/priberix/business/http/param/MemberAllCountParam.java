/*
 * Member count request with a single string key.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class MemberAllCountParam extends ApiParam {
    public String key;

    public MemberAllCountParam(String key) {
        this.key = key;
    }
}
