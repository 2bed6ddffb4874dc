package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class OrderListParams extends ApiParam {
    public int dataRange;
    public int orderType_;

    public OrderListParams(int orderType_) {
        this.orderType_ = orderType_;
    }
}
