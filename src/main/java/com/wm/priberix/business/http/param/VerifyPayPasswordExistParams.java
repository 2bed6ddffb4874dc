/*
 * Request asking whether a pay password exists for the given login id.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class VerifyPayPasswordExistParams extends ApiParam {
    public String loginId;

    public VerifyPayPasswordExistParams(String loginId) {
        this.loginId = loginId;
    }
}
