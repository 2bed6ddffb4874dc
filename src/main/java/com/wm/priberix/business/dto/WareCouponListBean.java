/*
 * Data object for one coupon row on a ware page, with display texts, flags and a status.
 * mergeDrawCoupon brings a WareDrawCoupon answer into the row by copying its status and status
 * name, and leaves every other field as it was.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareCouponListBean implements INoConfuse {
    public String taskId;
    public String frontDisplayName;
    public String quotaRemark;
    public String limitRemark;
    public boolean isOverLine;
    public List<String> salesTypeDisplay;
    public boolean isGrey;
    public String validDateDesc;
    public String mainTypeLabel;
    public String logoLink;
    public int localType;
    public int isWilloverdue;
    public String leftDay;
    public String outActivityLink;
    public String id;
    public String statusName;
    public int status;
    public boolean isRulesExpand;
    public String preValue;
    public String displayValue;
    public String sufValue;

    /**
     * Takes the state a draw left the coupon in, so that its row shows it.
     */
    public static void mergeDrawCoupon(WareCouponListBean coupon, WareDrawCoupon drawCoupon) {
        // Both fields are overwritten even when the answer carries null or zero, and a null coupon
        // or drawCoupon throws NullPointerException.
        coupon.status = drawCoupon.status;
        coupon.statusName = drawCoupon.statusName;
    }
}
