/*
 * Request parameters for binding a card and paying an order in one call, carrying order, store and
 * channel identifiers with the card BIN.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFBindAndPayParams extends ApiParam{
    public int payWay; // 付款方式
    public int payChannelId; // 渠道Id
    public String orderNo; // 订单号
    public String userId;
    public String vendorId;
    public String storeId; // 门店编号
    /**
     * Integer BIN; DFBindCardInfoPage derives the same value from the first six digits of the card
     * number.
     */
    public int cardNo; // 卡 bin
    public int orderType; // 订单类型
    public int saleType; // 销售模式
    public String realCardNo;

    @Override
    public String toString() {
        return "DFBindAndPayParams{" +
                "payWay=" + payWay +
                ", payChannelId=" + payChannelId +
                ", orderNo='" + orderNo + '\'' +
                ", userId='" + userId + '\'' +
                ", vendorId='" + vendorId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", cardNo=" + cardNo +
                ", orderType=" + orderType +
                ", saleType=" + saleType +
                '}';
    }
}
