/*
 * Holds the delivery description text shown for a business entry.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class DeliveryInfo implements INoConfuse {
    /**
     * 配送信息文案
     */
    public String desc;
}
