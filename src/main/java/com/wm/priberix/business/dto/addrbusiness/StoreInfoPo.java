/*
 * Holds a group label and a list of stores, and can apply each store's business-type mapping in
 * one pass.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class StoreInfoPo implements INoConfuse {

    public String storeGroup;

    public List<StoreInfo> storeList;

    /**
     * Calls rebuildBusinessTypes on every store in order; a null list is skipped, and the list
     * must hold no null entries.
     */
    public void reBuildStoreList() {
        if(storeList != null) {
            for(int i = 0; i < storeList.size();i++) {
                storeList.get(i).rebuildBusinessTypes();
            }
        }
    }
}
