/*
 * A header image, a background color string and a list of CouponInfoBean1 entries from the my
 * package.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.my.CouponInfoBean1;

import java.util.List;

public class StartupCoupon implements INoConfuse {
    public String headerImg;
    public List<CouponInfoBean1> couponVOList;
    public String backgroundColor;
}
