package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Checks an SMS code sent to phone; type names the scene the code was sent for (e.g. "oldPhone").
 */
public class VerifyCodeParams extends ApiParam {
    public String phone;
    public String type;
    public String validCode;

    public VerifyCodeParams(String phone, String type, String validCode) {
        this.phone = phone;
        this.type = type;
        this.validCode = validCode;
    }
}
