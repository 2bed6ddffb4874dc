package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class WareDrawCoupon extends BasePo {
    public String result;
}
