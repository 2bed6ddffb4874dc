/*
 * Extends BasePo with an outActivityLink, two int flags, hignlightFlag and watermarkFlag, and the
 * btnTxtShow text.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class CouponGetBean extends BasePo {
    public String outActivityLink;
    public int hignlightFlag;
    public int watermarkFlag;
    public String btnTxtShow;
}
