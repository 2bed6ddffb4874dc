package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CouponInfoBean1 implements INoConfuse {
    public int couponType;
    public boolean isOverLine;
    public boolean isRulesExpand;
    public int statusCode;
    public String limitRemark;
    public String cpnUseRule;
    public String activityNo;
    public String cardNo;
    public String couponCode;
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
}
