/*
 * Pairs an order status value with its display name, set either at construction or after the
 * no-argument constructor.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.network.http.BasePo;

public class OrderTypeBean extends BasePo {
    public int orderStatus;//订单状态值
    public String orderName;

    public OrderTypeBean() {
    }

    public OrderTypeBean(int orderStatus, String orderName) {
        this.orderStatus = orderStatus;
        this.orderName = orderName;
    }
}
