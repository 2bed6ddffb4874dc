package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Global implements INoConfuse {
    public boolean checkAge;
    public Object tradeRequest;
    public Object storeInfo;
    public String needPopPwd;
    public List<String> selectedCouponCodeList;
}
