/*
 * Request fields for one page of comments on a vote activity, given by the activity code and the
 * page number.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class VoteCommentsParams extends ApiParam {
    public String activityCode;
    public int page;

    public VoteCommentsParams(String activityCode, int page) {
        this.activityCode = activityCode;
        this.page = page;
    }
}
