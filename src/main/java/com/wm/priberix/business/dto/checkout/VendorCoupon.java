/*
 * Vendor coupon section with amount, item count and description texts. Its rank comes from the
 * rank field, and its group code is always 101, the same as Wares.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 厂商优惠券
 */
public class VendorCoupon implements INoConfuse, CheckoutModule {

    /**
     * venderCouponAmount : ¥0
     * totalAmountText : 共6种商品
     * desc : 商品总额
     * name : VENDER_COUPON
     * rank : 1
     */

    public String venderCouponAmount;
    public String totalAmountText;
    public String desc;
    public String name;
    public String moduleName;
    public int rank;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 101;
    }
}
