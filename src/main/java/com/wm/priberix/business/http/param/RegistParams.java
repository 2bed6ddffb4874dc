/*
 * Carries phone, pwd, authCode and cid for one registration call as public fields. The constructor
 * stores each argument as given, without validation.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class RegistParams extends ApiParam {
    public String phone;
    public String pwd;
    public String authCode;
    public String cid;

    public RegistParams(String phone, String pwd, String authCode, String cid) {
        this.authCode = authCode;
        this.phone = phone;
        this.pwd = pwd;
        this.cid = cid;
    }
}
