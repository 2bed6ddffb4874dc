/*
 * One good inside an after-sale rule group. It holds the type option, SKU, order line id and
 * material code, the refundable quantity and price as strings, and the order id as a long.
 * toString prints all seven fields.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

public class WareItemEntity implements INoConfuse {
    public int option;//售后类型
    public String skuId;//商品skuid
    public String orderWareId;//商品orderwareid
    public String matnr;//物料代码
    public String refundableWareNum;//商品售后数量
    public String refundablePrice;//商品售后价格
    /**
     * A long here, while AftersaleItemRuleEntity.orderId is a String, so matching the two needs
     * conversion.
     */
    public long orderId;//订单id

    @Override
    public String toString() {
        return "WareItemEntity{" +
                "skuId='" + skuId + '\'' +
                ", orderWareId='" + orderWareId + '\'' +
                ", matnr='" + matnr + '\'' +
                ", refundableWareNum='" + refundableWareNum + '\'' +
                ", refundablePrice='" + refundablePrice + '\'' +
                ", option=" + option +
                ", orderId=" + orderId +
                '}';
    }
}
