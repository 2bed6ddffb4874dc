/*
 * Carries the large and small splash adverts, a startup coupon and a request time value.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.StartupCoupon;

public class HomeAdvertPo extends BasePo {

    public long reqTime;

    /**
     * 演示大图
     */
    public HomeAdvertInfo largeAdvertInfo;

    /**
     * 演示中图
     */
    public HomeAdvertInfo smallAdvertInfo;

    public StartupCoupon coupon;
}
