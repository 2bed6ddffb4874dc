/*
 * Holds one business tag entry for a store: a numeric business code with its delivery and promise
 * details and a list of promotion tags.
 */
package com.wm.priberix.business.dto.addrbusiness.tags;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.addrbusiness.DeliveryInfo;
import com.wm.priberix.business.dto.addrbusiness.PromiseInfo;
import com.wm.priberix.business.dto.addrbusiness.PromotionInfo;

import java.util.List;

public class TagBusinessInfo implements INoConfuse {
    public int                 businessCode;
    public DeliveryInfo        deliveryInfo;
    public PromiseInfo         promiseInfo;
    public List<PromotionInfo> promotionTags;
}
