/*
 * One coupon as shown in the coupon list, with its identity, type codes, value texts, validity
 * period, usage limits and UI flags. Selectability and stacking arrive as private int flags that
 * are read only through isCanChecked and canSuperimpose. showInvalidLine decides whether the
 * invalid-reason row appears.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class Valid implements INoConfuse, Serializable {

    public String id;
    public String title;
    public String couponCode;
    public String typeMainCode;  //1:抵扣 2:折扣 3:满赠
    public int typeUseCode;  //1:满减 2:无门槛赠送
    public String statusCode;
    public String endDate;
    public String discount;
    public int value;  //优惠券实际面值
    public boolean checked;//是否选中
    public String startDate;
    public long batchId;
    public int storeId;

    public String frontDisplayName;
    public String maxValue;  //最大抵扣金额
    public String preValue;
    public String quota;
    public String quotaRemark;
    public String sufValue;

    public String userCouponText;
    public String superimposeRemark;
    public String mainTypeLabel;
    public String limitRemark;
    public String timeStart;
    public String timeEnd;
    public String leftDay;// 还可以使用多少天
    public String logoLink;
    public String limitGoodsList;
    public String limitGoodsExcept;
    public String limitMerchantList;
    public boolean recommend;
    // 数据可能大意问题， null 或者 1
    public boolean willoverdue;
    public String displayValue;// 优惠券面额和折扣的文案
    // 优惠券能使用的商品的销售渠道
    public List<String> salesTypeDisplay;
    public boolean newChecked; //是否新选中
    public boolean isOverLine;
    public boolean isRulesExpand;
    public int actualValue;//实际优惠金额
    public CouponInvalidReasonVO couponInvalidReasonVO;

    /**
     * True only when canCheck is exactly 1. A value of 0, including the unset default, or any
     * other value means the coupon cannot be selected.
     */
    public boolean isCanChecked() {
        return canCheck == 1;
    }

    // 是否可选 0不可选 1可选
    private int canCheck;
    // 是否可以叠加 0不可叠加 1可叠加
    private int limitSuperimpose;

    /**
     * Follows the same rule as isCanChecked: stacking is allowed only when limitSuperimpose equals
     * 1.
     */
    public boolean canSuperimpose() {
        return limitSuperimpose == 1;
    }

    /**
     * Needs the reason object plus a non-empty tip and a non-empty description. For example, a tip
     * with an empty description returns false.
     */
    public boolean showInvalidLine() {
        return couponInvalidReasonVO != null
                && !StringUtil.isEmpty(couponInvalidReasonVO.invalidTip)
                && !StringUtil.isEmpty(couponInvalidReasonVO.invalidDesc)
                ;
    }
}
