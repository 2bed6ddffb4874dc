/*
 * Groups stores under a group type and name. The four constants give the allowed group types:
 * current, nearby, online and recent stores.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;
import java.util.List;

public class GroupStoreInfo implements INoConfuse {

    public static final int CURRENT_GROUP_STORE = 1; //当前门店
    public static final int NEARBY_GROUP_STORE = 2; //附近门店
    public static final int ONLINE_GROUP_STORE = 3; //线上门店
    public static final int RECENT_GROUP_STORE = 4; //常用门店

    public int groupType;

    public String groupName;

    public List<StoreInfo> storeInfos;

    /**
     * Starts every group with an empty, mutable store list, so callers can add stores right away
     * without a null check.
     */
    public GroupStoreInfo(int groupType, String groupName)  {
        this.groupType = groupType;
        this.groupName = groupName;
        this.storeInfos = new ArrayList<StoreInfo>();
    }

}
