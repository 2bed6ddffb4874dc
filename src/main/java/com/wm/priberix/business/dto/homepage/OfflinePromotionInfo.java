/*
 * An offline promotion: its type name and its name.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class OfflinePromotionInfo implements INoConfuse {
    public String promotionTypeName;
    public String promotionName;
}
