/*
 * Request parameters describing an order for the cashier pay list: order and vendor ids, order and
 * sales type codes, station number, seName and seType.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class CashierPayListParam extends ApiParam {
    /**
     * The constructor does not set this list, so it stays null until a caller assigns the
     * AppInstalledStatus entries.
     */
    public List<AppInstalledStatus> payWayInstallStatus;
    public int orderType;
    public String orderNo;
    public String vendorId;
    public String stationNo;
    public int salesType;
    public String seName;
    public String seType;

    public CashierPayListParam(String orderNo, String vendorId, int orderType, String stationNo, int salesType, String seName, String seType) {
        this.orderNo = orderNo;
        this.vendorId = vendorId;
        this.orderType = orderType;
        this.stationNo = stationNo;
        this.salesType = salesType;
        this.seName = seName;
        this.seType = seType;
    }
}
