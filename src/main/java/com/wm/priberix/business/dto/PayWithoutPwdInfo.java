package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

/**
 * 免密小商品支付，bean
 */
public class PayWithoutPwdInfo extends BasePo {

    /**
     * When isFreeAmountExceedQuota is true, a password is still needed even with this set.
     */
    public boolean isFreeVirtualProperty;    //true 免密小商品支付
    public String notfreeVirtualPropertyTip; //使用余额/钱包支付，请勾选免密小商品支付
    public long freeVirtualPropertyQuota;    // 免密支付限额
    public boolean isFreeAmountExceedQuota; // true  超限额需要支付密码
    /**
     * When true, an extra check such as an SMS code is needed before paying.
     */
    public boolean isDeviceIdChanged; //设备id更换，此时需要进行重新安全校验 比如短信校验码

}
