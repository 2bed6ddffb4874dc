/*
 * Request parameters holding a phone number and the auth code to check for it; the constructor
 * takes the phone first.
 */
package com.wm.priberix.business.http.param.lock;

import com.priberix.framework.network.http.ApiParam;

public class CheckAuthCodeParams extends ApiParam {
    public String authCode;
    public String phone;

    public CheckAuthCodeParams(String phone, String authCode) {
        this.phone = phone;
        this.authCode = authCode;
    }
}
