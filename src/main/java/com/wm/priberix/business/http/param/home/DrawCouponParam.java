/*
 * Request field with the coupon info id to draw; unlike DrawCouponParams, it carries no protocol
 * id.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class DrawCouponParam extends ApiParam {
    public int couponInfoId;

    public DrawCouponParam(int couponInfoId) {
        this.couponInfoId = couponInfoId;
    }
}
