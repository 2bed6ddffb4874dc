/*
 * Carries a single taskId string, which the constructor assigns unchanged.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SearchCouponGetParam extends ApiParam {
    public String taskId;

    public SearchCouponGetParam(String taskId) {
        this.taskId = taskId;
    }
}
