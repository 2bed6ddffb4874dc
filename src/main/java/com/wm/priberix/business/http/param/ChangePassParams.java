/*
 * Request parameter object with the current and the new password strings, taken in that
 * constructor order.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ChangePassParams extends ApiParam {
    public String pwd;
    public String newPwd;

    public ChangePassParams(String pwd, String newPwd) {
        this.pwd = pwd;
        this.newPwd = newPwd;
    }
}
