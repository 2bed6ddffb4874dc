/*
 * Carries the four string values of a pay-password change request as an ApiParam. Each field is
 * public and is set once, unchanged, by the constructor.
 */
package com.wm.priberix.pages.pay;

import com.priberix.framework.network.http.ApiParam;

public class ChangePayPasswordParams extends ApiParam {

    public String userId;
    public String password;
    public String secPassword;
    public String oldPassword;

    public ChangePayPasswordParams(String userId, String password, String secPassword, String oldPassword) {
        this.userId = userId;
        this.password = password;
        this.secPassword = secPassword;
        this.oldPassword = oldPassword;
    }
}
