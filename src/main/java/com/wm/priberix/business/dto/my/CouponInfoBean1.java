/*
 * One coupon as listed: type and status codes, a value in prefix, display and suffix parts,
 * validity dates, rules, links and display flags. Several flags are ints, not booleans.
 * canSuperimpose is private and is read only through canSuperimpose(), so nothing here sets it.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CouponInfoBean1 extends BasePo {
    public int couponType;
    public boolean isOverLine;
    public boolean isRulesExpand;
    public int statusCode;
    public String limitRemark;
    public String cpnUseRule;
    public String activityNo;
    public String cardNo;
    public String couponCode;
    /**
     * Int flag, not a boolean, like hignlightFlag and watermarkFlag below.
     */
    public int isWilloverdue;
    public String leftDay;
    public String preValue;
    public String displayValue;
    public String sufValue;
    public String value;
    public String quotaRemark;
    public String frontDisplayName;
    public String outActivityLink;
    public String batchId;
    public String endDate;
    public String startDate;
    public String logoLink;
    public List<String> salesTypeDisplay;
    public String mainTypeLabel;
    public int hignlightFlag;
    public int watermarkFlag;
    public String btnTxtShow;
    public int searchStatusCode;
    public String taskId;

    /**
     * Whether the coupon can be used together with other coupons.
     */
    private boolean canSuperimpose;

    public boolean canSuperimpose() {
        return canSuperimpose;
    }
}
