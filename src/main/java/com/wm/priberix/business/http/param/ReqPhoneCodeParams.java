/*
 * Has no fields of its own, so an instance carries only what its ApiParam base provides.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ReqPhoneCodeParams extends ApiParam {
    public ReqPhoneCodeParams() {
    }
}
