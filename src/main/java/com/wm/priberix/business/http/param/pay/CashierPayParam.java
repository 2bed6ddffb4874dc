/*
 * Request parameters for a cashier payment, built from pay and order numbers, vendor, station,
 * type, source and pay way codes, with optional coupon data copied in. Fields such as password,
 * securityCode, signNum, payChannelId and payItemId are not set by the constructor and stay null
 * until a caller fills them; terminalType stays 0.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.pay.PayCouponReqParam;

public class CashierPayParam extends ApiParam {
    public String couponCode;
    public String orderNo;
    public String password;
    public String payNo;
    public int payWay;
    public String requestFromUrl;
    public String returnUrl;
    public String securityCode;
    public String signNum;
    public int source;
    public String stationNo;
    public int terminalType;
    public int type;
    public String vendorId;
    public String payChannelId;
    public long couponAmount;
    public int couponBodyCode;
    public String payItemId;
    public long showPayFee;

    public CashierPayParam(String payNo, String orderNo, String vendorId, String stationNo, int type, int source, int payWay, PayCouponReqParam couponReqParam) {
        this.payNo = payNo;
        this.orderNo = orderNo;
        this.vendorId = vendorId;
        this.stationNo = stationNo;
        this.type = type;
        this.source = source;
        this.payWay = payWay;
        // Both the return URL and the request-from URL get the same fixed in-app scheme value on
        // every construction.
        this.returnUrl = "alipayfreedmall://OrderPayPage";
        this.requestFromUrl = "alipayfreedmall://OrderPayPage";
        // With a null coupon parameter, couponCode stays null, while couponAmount, showPayFee and
        // couponBodyCode stay 0.
        if (couponReqParam != null) {
            this.couponCode = couponReqParam.couponCode;
            this.couponAmount = couponReqParam.couponAmount;
            this.showPayFee = couponReqParam.showPayFee;
            this.couponBodyCode = couponReqParam.couponBodyCode;
        }
    }
}
