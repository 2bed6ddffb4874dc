/*
 * Request field with the position limit for the store coupon request, set by the constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class StoreCouponParams extends ApiParam {
    public int positionLimit;

    public StoreCouponParams(int positionLimit) {
        this.positionLimit = positionLimit;
    }
}
