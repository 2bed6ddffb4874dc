/*
 * Response with only the usage rule text of an offline coupon.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

public class CouponOfflineDescBean extends BasePo {
    public String cpnUseRule;
}
