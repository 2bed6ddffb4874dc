/*
 * Serializable record of one coupon as shown and chosen at checkout: labels, validity, stacking
 * rule, codes and amounts, plus UI state such as checked, isOverLine and isRulesExpand. Its only
 * logic turns the int stacking flag into a boolean.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

public class PayCouponDetail implements INoConfuse, Serializable {

    public String type;//优惠券标题 满元减元
    public String title;//优惠券标题
    public String endDate;//有效期：
    public String limitRemark;//分割线上信息：
    public String value; //优惠券价格
    public String cardNo;//cardno
    public String payCouponTitle;  //优惠券说明
    public boolean checked; // 选中标记
    public Long batchId;
    public String couponCode;
    public boolean isOverLine; //分割线是否超出
    public int typeMainCode;
    public boolean isRulesExpand;
    public Long leftDay; //有效期
    public int isWilloverdue;
    public List<String> couponCodeList;
    public int limitSuperimpose;//0不可以叠加 1 可以叠加
    public List<String> salesTypeDisplay;
    public String catchline;

    /**
     * Deduction amount held as a long, unlike value and sufValue, which are Strings.
     */
    public long actualValue;//实际抵扣金额
    public String displayValue;
    public String preValue;
    public String sufValue;//抵扣金额
    public int couponType;// 优惠券类型    按照券本身规则核销以theme_type为准
    public String mainTypeLabel;
    public String activityNo;
    public String quotaRemark;
    public String logoLink;
    public String startDate;
    public String outActivityLink;
    public int statusCode;
    public String frontDisplayName;

    public String cpnUseRule;//优惠券规则

    /**
     * True only for exactly 1; 0 and any other value, such as 2 or -1, give false.
     */
    public boolean canSuperimpose() {
        return limitSuperimpose == 1;
    }
}
