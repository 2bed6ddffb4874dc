/*
 * Holds the rating a user left on a whole order: score, text, tags, date and attachments. Per-item
 * ratings sit in wareRateMap under string keys. Separate staff ratings for delivery and cashier
 * both use the DeliveryInfoVO type.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;
import java.util.Map;

public class OrderRateDetailVO extends BasePo {
    public List<String>                attachments;
    public String                      content;
    public String                      date;
    public String                      orderId;
    public int                         score;
    public String                      storeId;
    public String                      tags;
    /**
     * Numeric here, while DeliveryInfoVO and the nested WareRateListVO.WareRateVO carry userId as
     * a String.
     */
    public long                        userId;
    public String                      vendorId;
    /**
     * Unqualified WareRateVO in this package is the top-level class with nine fields, not the
     * nested WareRateListVO.WareRateVO.
     */
    public Map<String, WareRateVO>     wareRateMap;
    public DeliveryInfoVO deliveryInfoVO;
    public DeliveryInfoVO cashierInfoVO;



    @Override
    public String toString() {
        return "OrderRateDetailVO{" +
                "attachments=" + attachments +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                ", orderId='" + orderId + '\'' +
                ", score=" + score +
                ", storeId='" + storeId + '\'' +
                ", tags='" + tags + '\'' +
                ", userId=" + userId +
                ", vendorId='" + vendorId + '\'' +
                ", wareRateMap=" + wareRateMap +
                ", deliveryInfoVO=" + deliveryInfoVO +
                ", cashierInfoVO=" + cashierInfoVO +
                '}';
    }

}
