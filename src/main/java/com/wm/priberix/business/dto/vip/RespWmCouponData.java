/*
 * Response holding a list of coupons; each nested WmCouponInfo keeps its times, rules, title, use
 * status and codes as strings.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespWmCouponData extends BasePo {
    public List<WmCouponInfo> couponList;

    /**
     * Static nested class, so coupon entries can be created without an outer RespWmCouponData.
     */
    public static class WmCouponInfo extends BasePo {
        public String couponEndTime;
        public String couponGetTime;
        public String[] conponRules;
        public String couponStartTime;
        public String couponTitle;
        public String couponUsed;
        public String couponUsedTime;
        public String discountCode;
        public String discountId;
    }
}
