/*
 * Groups the tag data of one store, keyed by store and vender ids, with its business tags and
 * coupons.
 */
package com.wm.priberix.business.dto.addrbusiness.tags;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;

import java.util.List;

public class TagStoreInfo implements INoConfuse {
    public String              storeId;
    public String              venderId;
    public List<TagBusinessInfo> businessTags;
    public List<CouponInfo> coupons;
}
