package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class OrderCheckoutTradeDeductInfo extends ApiParam {
    public String titleName;
    public String content;
    public String iconDesc;
    public boolean useDeduct;
}
