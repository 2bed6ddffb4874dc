/*
 * Carries tradeNo, password, fee, scanType and signNum for one payment call.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.constants.ScanTypeConstants.ScanType;

public class ToPayParam extends ApiParam {
    public String tradeNo;
    public String password;
    public long fee;
    public int scanType;
    public String signNum;

    /**
     * Takes password, fee and tradeNo first, in that order, which differs from the field order.
     * scanType is annotated with ScanTypeConstants.ScanType.
     */
    public ToPayParam(String password, long fee, String tradeNo, @ScanType int scanType, String signNum) {
        this.password = password;
        this.fee = fee;
        this.tradeNo = tradeNo;
        this.scanType = scanType;
        this.signNum = signNum;
    }
}
