/*
 * Password login request; every field is set once in the constructor, including the client id and
 * where the login came from.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Password login; status and loginPage tell the server where the login was started.
 */
public class LoginParams extends ApiParam {
    public String loginPhone;
    public String loginPassword;
    public String clientId;
    /**
     * status and loginPage are plain ints passed through unchanged; the caller picks their values.
     */
    public int status;
    public String from;
    public int loginPage;

    public LoginParams(String loginPhone, String loginPassword, String clientId, int status, String from, int loginPage) {
        this.loginPhone = loginPhone;
        this.loginPassword = loginPassword;
        this.clientId = clientId;
        this.status = status;
        this.from = from;
        this.loginPage = loginPage;
    }
}
