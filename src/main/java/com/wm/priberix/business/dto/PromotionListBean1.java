package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PromotionListBean1 implements INoConfuse {
    public String title;
    public String imgUrl;
    public int remainingDays;
    public String discountRate;
    public String idStr;
}
