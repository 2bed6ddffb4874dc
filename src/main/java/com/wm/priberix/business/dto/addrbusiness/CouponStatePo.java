/*
 * Response wrapper holding a list of coupon task states.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CouponStatePo extends BasePo {
    public List<CouponState>  data;
}
