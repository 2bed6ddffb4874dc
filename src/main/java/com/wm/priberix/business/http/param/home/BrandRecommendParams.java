/*
 * Request field with the position limit for the brand recommendation request, set by the
 * constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class BrandRecommendParams extends ApiParam {
    public int positionLimit;

    public BrandRecommendParams(int positionLimit) {
        this.positionLimit = positionLimit;
    }
}
