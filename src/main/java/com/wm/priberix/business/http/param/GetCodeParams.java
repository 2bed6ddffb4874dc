/*
 * Verification code request. The two-argument constructor leaves verifyCode null and voice false.
 * The four-argument one also sets the verify code and whether a voice call is asked for.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class GetCodeParams extends ApiParam {
    public String phone;
    public String type;
    public String verifyCode;
    public boolean voice;

    public GetCodeParams(String phone, String type, String verifyCode, boolean voice) {
        this.phone = phone;
        this.type = type;
        this.verifyCode = verifyCode;
        this.voice = voice;
    }

    public GetCodeParams(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
