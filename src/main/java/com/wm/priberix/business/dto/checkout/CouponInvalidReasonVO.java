/*
 * Why a coupon is invalid: a tip, a description and the wares involved.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CouponInvalidReasonVO implements INoConfuse {
    public String invalidTip;
    public String invalidDesc;
    public List<CouponInvalidReasonWareVO> couponInvalidReasonWareVOList;
}
