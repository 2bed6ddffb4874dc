/*
 * Cashier list payload: the fee fields of the fee summary plus a countdown, tip texts and grouped
 * payment types. Pay types arrive as groups of CashierGroupPayInfo, each holding
 * CashierPayTypeInfo entries. Amounts stay Strings, and no field is derived from another here.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CashierPayListInfo implements INoConfuse {
    public String payNo;                //支付流水号
    public String totalFee;             //总金额
    public String payFee;               //应付金额
    public String discountFee;          //优惠后金额 = 总金额 - 应付金额
    public String discountName;         //优惠名
    public boolean discountFlag;        //是否优惠（与discountFee重复了）
    public long remainPayTime;          //倒计时
    public List<CashierGroupPayInfo> groupPayTypeInfos;   //支付信息 = 分组 + 分组内容
    public String discountTips;         //优惠说明文字
    public String cancelPayTips;        //取消支付 信息
    /**
     * Quotes the String fields and prints groupPayTypeInfos through the list's toString, which
     * uses each group's default Object toString (class name and hash); a null list prints as null.
     */
    @Override
    public String toString() {
        return "CashierPayListInfo{" +
                "payNo='" + payNo + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", payFee='" + payFee + '\'' +
                ", discountFee='" + discountFee + '\'' +
                ", discountName='" + discountName + '\'' +
                ", discountFlag=" + discountFlag +
                ", remainPayTime=" + remainPayTime +
                ", groupPayTypeInfos=" + groupPayTypeInfos +
                ", discountTips='" + discountTips + '\'' +
                ", cancelPayTips='" + cancelPayTips + '\'' +
                '}';
    }

}
