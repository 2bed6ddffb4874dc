/*
 * Request parameter holder extending ApiParam with a user id and an encrypted password; the
 * two-argument constructor leaves the package-private int type at 0.
 */
package com.wm.priberix.pages.pay;

import com.priberix.framework.network.http.ApiParam;

public class VerifyPasswordParams extends ApiParam {

    public String userId;
    public String encryptPwd;

    int type;

    public VerifyPasswordParams(String userId, String  encryptPwd) {
        this.userId=userId;
        this.encryptPwd=encryptPwd;
    }

    public VerifyPasswordParams(String userId, String  encryptPwd, int type) {
        this.userId=userId;
        this.encryptPwd=encryptPwd;
        this.type=type;
    }
}
