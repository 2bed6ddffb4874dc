/*
 * ApiParam holding a user id and an encryptPwd value for a pay-password check, both copied from
 * the constructor.
 */
package com.wm.priberix.pages.pay;

import com.priberix.framework.network.http.ApiParam;

public class CheckPayPasswordParams extends ApiParam{
    public String userId;
    public String encryptPwd;

    public CheckPayPasswordParams(String userId, String encryptPwd){
        this.userId = userId;
        this.encryptPwd = encryptPwd;
    }
}
