/*
 * Holds only String code constants for popups after payment; being strings, their leading zeros
 * count, so "0001" does not equal "1".
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 支付成功返回弹窗业务类型
 */
public class PaymentResultDialogType implements INoConfuse {
    public static final String RED_POCKET_POP = "0001"; // 拆红包pop
    public static final String ORDER_SHARE_POP = "0002"; // 分享下单成功弹窗
    public static final String ORDER_AFTER_PAY_ACTIVITY_POP = "0003"; // 下单支付成功活动弹窗
    public static final String ORDER_PAY_FREE_POP = "0004"; // 支付成功领免单弹窗
    public static final String ONLINE_PAYED_BANNER = "0013"; // bannner
}
