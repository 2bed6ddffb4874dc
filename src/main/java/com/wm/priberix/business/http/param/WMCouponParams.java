/*
 * Coupon request for one card id and a coupon type, both strings.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class WMCouponParams extends ApiParam {
    public String wmCardId;
    public String couponType;

    public WMCouponParams(String wmCardId, String couponType) {
        this.wmCardId = wmCardId;
        this.couponType = couponType;
    }
}
