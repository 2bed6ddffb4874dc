/*
 * Parameters for changing a bound card by sign number; payWay is a String here, unlike the int in
 * the other parameter classes.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFChangeCardParams extends ApiParam{
    public String signNum;
    public String payWay;

    public DFChangeCardParams(String signNum, String payWay) {
        this.signNum = signNum;
        this.payWay = payWay;
    }
}
