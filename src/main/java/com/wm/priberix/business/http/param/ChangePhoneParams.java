/*
 * Request parameter object with the new phone number and its auth code, both set by the
 * constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ChangePhoneParams extends ApiParam {
    public String newPhone;
    public String authCode;

    public ChangePhoneParams(String newPhone, String authCode) {
        this.newPhone = newPhone;
        this.authCode = authCode;
    }
}
