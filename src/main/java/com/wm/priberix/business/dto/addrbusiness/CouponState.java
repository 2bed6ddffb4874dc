/*
 * Response object, extending BasePo, carrying the state and title texts of one coupon task.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.network.http.BasePo;

public class CouponState extends BasePo {
    public String title;
    public int state;

    public int taskId;
    public String watermark;
    public String titleGoTuUse;
    public String titleFor420;
    public String titleUpperLeftCorner;
}
