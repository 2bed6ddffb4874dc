/*
 * Coupon list request with a single int field, end.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CouponListParams extends ApiParam {
    public int end;

    public CouponListParams(int end) {
        this.end = end;
    }
}
