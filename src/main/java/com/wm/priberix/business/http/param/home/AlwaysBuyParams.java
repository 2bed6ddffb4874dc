/*
 * Request field with the position limit for the always-buy request, set by the constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class AlwaysBuyParams extends ApiParam {
    public int positionLimit;

    public AlwaysBuyParams(int positionLimit) {
        this.positionLimit = positionLimit;
    }
}
