/*
 * Logout request carrying the client id and an int logout type.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class LogoutParams extends ApiParam {
    public String clientId;
    public int logoutType;

    public LogoutParams(String clientId, int logoutType) {
        this.clientId = clientId;
        this.logoutType = logoutType;
    }
}
