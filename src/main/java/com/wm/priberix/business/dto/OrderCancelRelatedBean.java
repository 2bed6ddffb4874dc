/*
 * Groups sibling RelatedOrderBean entries with an OrderCancelExtInfoBean; both fields start null
 * until assigned.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class OrderCancelRelatedBean extends BasePo {

    public List<RelatedOrderBean> allBrotherOrder; // 同子单号列表
    public OrderCancelExtInfoBean extInfo; // 取消订单相关信息
}
