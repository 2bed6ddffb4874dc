/*
 * Parameters sent after a bind, naming the pay way and the session id that the bind returned.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFBindCardParams extends ApiParam {
    public int payWay; // 支付方式 801：DFPAY支付
    public String sessionId; // 绑卡成功后返回标识

    public DFBindCardParams(int payWay, String sessionId) {
        this.payWay = payWay;
        this.sessionId = sessionId;
    }
}
