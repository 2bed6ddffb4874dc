/*
 * Holder of one card's display details: an id, bank name and icon, card-number tail, type name and
 * phone, all Strings.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

public class CashierCardInfo implements INoConfuse {

    public String id;
    public String bankName;//银行名称
    public String bankIcon;//银行图标
    public String accnoSuffix;//银行卡尾号
    public String cardTypeName;//银行卡类型名称
    public String phone;//电话号码

}
