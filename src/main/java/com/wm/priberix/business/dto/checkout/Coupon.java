/*
 * Checkout coupons split into lists of valid and invalid Valid entries, with the used amounts as
 * text, the checked coupon amount and a waste flag.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Coupon implements INoConfuse {
    public List<Valid> valid;
    public String usedAmounts;
    public int checkedCouponAmount;
    public boolean waste;
    public List<Valid> invalid;
}
