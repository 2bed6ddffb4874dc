/*
 * Request fields for casting a vote: the activity code, a code, the user id and the vender id,
 * which the constructor sets in that order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class VoteParams extends ApiParam {
    public String activityCode;
    public String code;
    public String userId;
    public String venderId;

    public VoteParams(String activityCode, String code, String userId, String venderId) {
        this.activityCode = activityCode;
        this.code = code;
        this.userId = userId;
        this.venderId = venderId;
    }
}
