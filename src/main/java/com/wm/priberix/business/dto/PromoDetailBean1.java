/*
 * Every field is a String, including idStr, status, startTime and endTime, so status codes and
 * times are text, not numbers.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

/**
 * 优惠券详情
 */
public class PromoDetailBean1 extends BasePo {

    public String idStr;

    public String title;
    public String description;
    public String promoationType;

    public String imgUrl;

    public String status;// 显示的状态：0未开始 1已开始 2已结束
    public String orderNo;
    public String venderId;

    public String startTime;
    public String endTime;
}
