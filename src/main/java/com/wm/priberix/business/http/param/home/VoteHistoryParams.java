/*
 * Request field with the page number of the vote history to fetch, set by the constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class VoteHistoryParams extends ApiParam {
    public int currentPage;

    public VoteHistoryParams(int currentPage) {
        this.currentPage = currentPage;
    }
}
