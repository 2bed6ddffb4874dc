/*
 * Request parameters naming a pay number, a station number and a pay way code, all set by the
 * single constructor.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class CashierPayFeeParam extends ApiParam {
    public String payNo;
    public int payWay;
    public String stationNo;

    public CashierPayFeeParam(String payNo, String stationNo, int payWay) {
        this.payNo = payNo;
        this.stationNo = stationNo;
        this.payWay = payWay;
    }
}
