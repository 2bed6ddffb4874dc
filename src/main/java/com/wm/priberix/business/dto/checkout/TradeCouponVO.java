/*
 * Coupon validity check request that pairs a coupon code with a numeric store id.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 优惠券合法性校验请求
 */

public class TradeCouponVO implements INoConfuse {

    public String couponCode;
    public int storeId;

    /**
     * Copies both arguments as given, with no checks, so a null code stays null.
     */
    public static TradeCouponVO fromCouponValid(String couponCode, int storeId) {
        TradeCouponVO tradeCouponVO = new TradeCouponVO();
        tradeCouponVO.couponCode = couponCode;
        tradeCouponVO.storeId = storeId;

        return tradeCouponVO;
    }
}
