package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

/**
 * Answer to drawing a coupon on the ware page: the coupon's new state; result is the message.
 */
public class WareDrawCoupon extends BasePo {
    public int status;
    public String statusName;
}
