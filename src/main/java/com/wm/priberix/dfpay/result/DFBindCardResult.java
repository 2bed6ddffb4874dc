/*
 * Carries the card-binding response: API version, merchant number, trade number, session id and
 * the bound card's signNum.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

/**
 * 绑卡 返回
 */
public class DFBindCardResult extends BasePo {

    public String apiVersion;

    public String mchId;//商家号

    public String tradeNo;

    public String sessionId;

    public String signNum; //绑卡唯一返回
}
