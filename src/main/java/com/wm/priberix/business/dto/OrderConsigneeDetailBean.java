package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 订单详情-收货人 bean
 */
public class OrderConsigneeDetailBean implements INoConfuse {
    public String orderId; //string	订单ID
    public String name; //string	用户姓名
    public String idCard; //string	用户身份证信息
    public String phone; //string	用户手机号
    public String tel;  //string	用户座机号
    public String email; //string	用户邮箱号
    public String zip; //string	用户邮编
    /**
     * The area IDs stay a single comma-separated string here; callers split it themselves.
     */
    public String areaId;   //string	区域ID，以逗号相隔
    public String addressPosition; //string	地址坐标
    public String addressPrefix; //string	地址信息的前缀部分
    public String addressDetail; //string	地址详细信息
    public String addressId; //string	地址ID

    /**
     * Prints every field, including name, idCard, phone, tel, email and address, so any logged
     * output carries the full consignee details.
     */
    @Override
    public String toString() {
        return "OrderConsigneeDetailBean{" +
                "orderId='" + orderId + '\'' +
                ", name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", phone='" + phone + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", zip='" + zip + '\'' +
                ", areaId='" + areaId + '\'' +
                ", addressPosition='" + addressPosition + '\'' +
                ", addressPrefix='" + addressPrefix + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
