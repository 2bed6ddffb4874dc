/*
 * Payment promotion response: a list of slogan and tag pairs, three amounts held as strings, and
 * the remaining pay time held as a long.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

/**
 * 获取支付营销信息返回
 */
public class DFQueryPromotionResult extends BasePo {

    public List<PayPromitonSlogan> payPromitonSloganList;

    public String afterAllOriginOrderProPrice;//实际支付金额

    public String afterPaymentProPrice;//原始购买人金额

    public String discountAmount;//优惠金额

    public long remainPayTime;//剩余支付时间
}
