/*
 * A promotion sub type: its name and an int type.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class PromotionListPo implements INoConfuse {
    public String subTypeName;
    public int type;
}
