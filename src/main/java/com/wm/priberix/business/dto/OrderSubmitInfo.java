/*
 * Submit-order result with the new order, int change flags for address and store, and their
 * updated info.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.storeaddr.RespStoreInfo;

/**
 * 提交订单返回信息(包含支付信息，其他订单信息)
 * 变更storeInfo
 */
public class OrderSubmitInfo extends BasePo {

    /**
     * Same name as OrderDetailBean.frontOrderVO but a different type, OrderDetailInfo.
     */
    public OrderDetailInfo frontOrderVO;
    public String orderId;

    public int changeAddress; // 地址变更
    public int changeStore; // 门店变更

    //    提交订单反馈信息地址信息
    public RespAddress addressInfo;
    public RespStoreInfo storeInfo;
}
