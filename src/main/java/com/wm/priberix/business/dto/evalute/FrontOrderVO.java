/*
 * Describes the order being rated: order, shop and vendor ids and names, payment and coupon
 * values, the consignee, the delivering staff, the item list and an int order type. All fields are
 * public and assigned directly, with no checks on their values.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.OrderConsigneeDetailBean;
import com.wm.priberix.business.dto.OrderWareListBean;

import java.util.List;

public class FrontOrderVO extends BasePo {
    public String                           alreadyPay;
    public long                             commentNum;
    public String                           couponCode;
    public double                           couponCodeAmount;
    public OrderConsigneeDetailBean consignee;
    /**
     * Reuses the consignee bean type to hold the delivering staff member's details.
     */
    public OrderConsigneeDetailBean disStaffInfo;
    public List<OrderWareListBean>  itemList;
    public String                           orderId;
    public String                           shopId;
    public String                           shopName;
    public String venderName;

    /**
     * 订单类型
     */
    public int orderType;

    /**
     * Wraps string fields in single quotes, while consignee, disStaffInfo and itemList print
     * through their own toString. A null reference prints as the word null.
     */
    @Override
    public String toString() {
        return "FrontOrderVO{" +
                "alreadyPay='" + alreadyPay + '\'' +
                ", commentNum=" + commentNum +
                ", couponCode='" + couponCode + '\'' +
                ", couponCodeAmount=" + couponCodeAmount +
                ", consignee=" + consignee +
                ", disStaffInfo=" + disStaffInfo +
                ", itemList=" + itemList +
                ", orderId='" + orderId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", venderName='" + venderName + '\'' +
                ", orderType=" + orderType +
                '}';
    }
}
