package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * SMS code login; authorized and instanceCode are set by the caller after construction.
 */
public class LoginPhoneParams extends ApiParam {
    public boolean authorized;
    public String instanceCode;
    public String phone;
    public String smsCode;
    public String clientId;
    public String fromOtp;

    public LoginPhoneParams(String phone, String smsCode, String clientId, String fromOtp) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.clientId = clientId;
        this.fromOtp = fromOtp;
    }
}
