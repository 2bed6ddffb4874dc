/*
 * Ad banner on the coupon page: image URL and target URL.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class CouponInfoBean3 implements INoConfuse {
    public String url;
    public String imgUrl;
}
