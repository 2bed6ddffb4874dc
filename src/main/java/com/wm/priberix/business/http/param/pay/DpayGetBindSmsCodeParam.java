/*
 * Request parameters for asking for a bind SMS code, carrying the order id, accNo and phone number
 * in that constructor order.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DpayGetBindSmsCodeParam extends ApiParam {
    public String accNo;
    public String orderId;
    public String phoneNo;

    public DpayGetBindSmsCodeParam(String orderId, String accNo, String phoneNo) {
        this.orderId = orderId;
        this.accNo = accNo;
        this.phoneNo = phoneNo;
    }
}
