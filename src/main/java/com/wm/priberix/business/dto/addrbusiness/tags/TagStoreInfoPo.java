/*
 * Wraps the list of stores whose tag data is returned together.
 */
package com.wm.priberix.business.dto.addrbusiness.tags;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class TagStoreInfoPo implements INoConfuse {
    public List<TagStoreInfo> storeList;
}
