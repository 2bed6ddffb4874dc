/*
 * One ware named in an invalid-coupon reason: image url, name and a long price.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class CouponInvalidReasonWareVO implements INoConfuse {
    public String wareImgUrl;
    public String wareName;
    public long warePrice;
}
