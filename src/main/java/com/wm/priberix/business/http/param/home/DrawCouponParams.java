/*
 * Request fields for drawing a coupon that name both the coupon info and its protocol; the
 * constructor takes them in that order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class DrawCouponParams extends ApiParam {
    public int couponInfoId;
    public int couponProtocolId;

    public DrawCouponParams(int couponInfoId, int couponProtocolId) {
        this.couponInfoId = couponInfoId;
        this.couponProtocolId = couponProtocolId;
    }
}
