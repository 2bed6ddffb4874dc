/*
 * Display and state data for one coupon: task and reward ids, title and value text split into
 * prefix, value and suffix, colors, remarks, link, status and type.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class CouponInfo implements INoConfuse {
    public int taskId;
    public String effectiveDate;
    public int rewardId;

    public String title;

    public String watermark;
    public String preValue;
    public String value;
    public String sufValue;
    public String imgUrl;
    public String outActivityLink;

    public String quotaRemark;
    public String limitRemark;

    /**
     * Flag for whether the user has drawn the coupon, kept beside the numeric status.
     */
    public boolean userDrawCoupon;
    public int status;
    public String bgColor1st;
    public String bgColor2ed;

    public String couponMainColor;
    public String titleGoTuUse;
    public String titleFor420;
    public int couponType;
    public String titleUpperLeftCorner;
    public String displayValue;
}
