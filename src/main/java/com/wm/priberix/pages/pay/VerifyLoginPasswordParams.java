/*
 * Request parameter holder extending ApiParam with a user id, a login password and a type string,
 * all set by the constructor.
 */
package com.wm.priberix.pages.pay;

import com.priberix.framework.network.http.ApiParam;

public class VerifyLoginPasswordParams extends ApiParam {

    public String userId;
    public String loginPassword;

    public String type;

    public VerifyLoginPasswordParams(String userId,String  loginPassword,String type) {
        this.userId=userId;
        this.loginPassword=loginPassword;
        this.type=type;
    }
}
