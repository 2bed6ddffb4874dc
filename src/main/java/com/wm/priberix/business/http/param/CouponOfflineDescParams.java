/*
 * Offline coupon description request, keyed by activity number, card id and coupon code.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CouponOfflineDescParams extends ApiParam {
    public String activityNo;
    public String cardId;
    public String couponCode;

    public CouponOfflineDescParams(String activityNo, String cardId, String couponCode) {
        this.activityNo = activityNo;
        this.cardId = cardId;
        this.couponCode = couponCode;
    }
}
