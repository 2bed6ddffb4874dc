/*
 * Promotion detail text for one vendor, with a flag for showing it.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class PromotionEnjoy implements INoConfuse {
    public String venderId;
    public boolean showTradeEnjoy;
    public String promotionDetail;
}
