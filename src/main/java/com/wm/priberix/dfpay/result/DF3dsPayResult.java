/*
 * Holds the status, trade number, proDisplay and type strings returned when a 3DS payment is
 * confirmed.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

/**
 * 确认支付三位定验证
 */
public class DF3dsPayResult extends BasePo {

    public String paymentStatus;

    public String tradeNo;

    public String proDisplay;

    public String type;

}
