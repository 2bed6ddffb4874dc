/*
 * Response wrapping the store coupon list, each entry a CouponInfo from the address-business
 * package.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;

import java.util.List;

public class StoreCouponPo extends BasePo {
    public List<CouponInfo> storeCoupon;
}
