/*
 * Trade record holder: trade number, order number and int payment status and way codes.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.network.http.BasePo;

public class CashierPayTradeRecordInfo extends BasePo {
     public String tradeNo;
     //支付状态
     public int payStatus;
     public int payWay;
     //订单编号
     public String orderNo;
}
