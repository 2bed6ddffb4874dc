/*
 * Holds a single long promotionPrice field and nothing more.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PromotionWare implements INoConfuse {
    public long promotionPrice;
}
