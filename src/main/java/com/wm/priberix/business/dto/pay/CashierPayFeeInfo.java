/*
 * Fee summary for one payment number, with every amount held as a String; discountFee is
 * documented as totalFee minus payFee, but nothing here computes or checks that.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

public class CashierPayFeeInfo implements INoConfuse {
    public String payNo;                //支付流水号
    public String totalFee;             //总金额
    public String payFee;               //应付金额
    public String payWay;               //支付方式
    public String discountFee;          //优惠后金额 = 总金额 - 应付金额
    public String discountName;         //优惠名
    public boolean discountFlag;        //是否优惠（与discountFee重复了）

}
