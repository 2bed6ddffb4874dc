/*
 * Response of a coupon check, extending BasePo and carrying the resulting Coupon.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.BasePo;

public class CouponCheck extends BasePo {
    public Coupon couponVO;
}
