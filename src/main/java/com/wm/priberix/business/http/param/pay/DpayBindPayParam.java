/*
 * Request parameters for binding a card and paying, holding card, holder, phone, card type, SMS
 * code, and order and pay numbers. The two constructors differ only in cvn2 and expired: the
 * longer one sets them and the shorter leaves them null.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.network.http.ApiParam;

public class DpayBindPayParam extends ApiParam {
    public String accNo;
    public String cardNm;
    public String cardType;
    public String certifId;
    public String certifTp;
    public String customerNm;
    public String cvn2;
    public String expired;
    public String orderId;
    public String payNo;
    public String phoneNo;
    public String smsCode;

    public DpayBindPayParam(String orderId, String accNo, String phoneNo, String cardType, String smsCode, String idNo, String name, String cardNm, String cvn2, String expiredTime, String payNo) {
        this.orderId = orderId;
        this.accNo = accNo;
        this.phoneNo = phoneNo;
        this.cardType = cardType;
        this.smsCode = smsCode;
        // certifTp gets the same fixed code in both constructors, and the idNo and name arguments
        // are stored as certifId and customerNm.
        this.certifTp = "01";
        this.certifId = idNo;
        this.customerNm = name;
        this.cardNm = cardNm;
        this.cvn2 = cvn2;
        this.expired = expiredTime;
        this.payNo = payNo;
    }

    /**
     * Omits cvn2 and expiredTime, so those fields stay null; the other arguments keep the longer
     * constructor's order.
     */
    public DpayBindPayParam(String orderId, String accNo, String phoneNo, String cardType, String smsCode, String idNo, String name, String cardNm, String payNo) {
        this.orderId = orderId;
        this.accNo = accNo;
        this.phoneNo = phoneNo;
        this.cardType = cardType;
        this.smsCode = smsCode;
        this.certifTp = "01";
        this.certifId = idNo;
        this.customerNm = name;
        this.cardNm = cardNm;
        this.payNo = payNo;
    }
}
