/*
 * Coupon page response. Online coupons are in coupon and offline ones in offLineCoupon, both
 * CouponInfoBean1 lists. It also carries an ad banner, titles, search colours, and a floating
 * image with link and size for each list.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CouponInfoBean2 extends BasePo {
    public List<CouponInfoBean1> coupon;
    public String couponCountDesc;
    public String searchCouponColor;
    public String searchColor;
    public String searchCouponBgImgUrl;
    public CouponInfoBean3 ad;
    public String couponListTitle;
    public String offLineCouponListTitle;
    public String useInstructionsTitle;
    public String useManual;
    public String onlineFloatUrl;
    public String onlineFloatImgUrl;
    public int onlineImageHeight;
    public int onlineImageWidth;
    public String offlineFloatUrl;
    public String offlineFloatImgUrl;
    public int offlineImageHeight;
    public int offlineImageWidth;
    public List<CouponInfoBean1> offLineCoupon;
}
