package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class StartupCoupon implements INoConfuse {
    public String headerImg;
    public Object couponVOList;
    public String backgroundColor;
}
