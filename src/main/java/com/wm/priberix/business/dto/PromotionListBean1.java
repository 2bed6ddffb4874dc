/*
 * One list entry: title, image URL, an int remainingDays, a discountRate string and idStr.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class PromotionListBean1 extends BasePo {
    public String title;
    public String imgUrl;
    public int remainingDays;
    public String discountRate;
    public String idStr;
}
