/*
 * Pairs online and offline store groups with a mode string and a switch flag.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class StoreBusinessResp implements INoConfuse {

    public StoreInfoPo online;
    public StoreInfoPo offline;
    public String mode;
    public boolean isSwitch;

    /**
     * Only the online group is rebuilt; the offline group keeps its business types as received.
     */
    public void rebuildOnlineData() {
        if(online != null) {
            online.reBuildStoreList();
        }
    }
}
