/*
 * A skuId, a name and a boolean sell flag for one related ware.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class RelatedWareVO implements INoConfuse {
    public boolean sell;
    public String skuId;
    public String relatedWareName;
}
