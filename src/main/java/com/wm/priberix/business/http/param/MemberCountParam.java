/*
 * Member count request with a single string key.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class MemberCountParam extends ApiParam {
    public String key;

    public MemberCountParam(String key) {
        this.key = key;
    }
}
