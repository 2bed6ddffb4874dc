/*
 * Request field with the position limit for the store pick request, set by the constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class StorePickParams extends ApiParam {
    public int positionLimit;

    public StorePickParams(int positionLimit) {
        this.positionLimit = positionLimit;
    }
}
