/*
 * Order list request by order type; dataRange stays 0 unless set after construction.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class OrderListParams extends ApiParam {
    public int dataRange;
    public int orderType;

    public OrderListParams(int orderType) {
        this.orderType = orderType;
    }
}
