/*
 * Pairs a phone number with the phoneCode entered for it. Both strings are stored as passed, with
 * no format or length check.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ReqVerifyPhoneSmsCodeParams extends ApiParam {
    public String phone;
    public String phoneCode;

    public ReqVerifyPhoneSmsCodeParams(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }
}
