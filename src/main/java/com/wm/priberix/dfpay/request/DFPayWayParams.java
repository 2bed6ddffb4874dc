/*
 * Request parameters that name a pay way; DFBindCardInfoPage sends 801 with them to look up the
 * merchant number.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFPayWayParams extends ApiParam {
    public int payWay; // 支付方式 801：DFPAY支付

    public DFPayWayParams(int payWay) {
        this.payWay = payWay;
    }
}
