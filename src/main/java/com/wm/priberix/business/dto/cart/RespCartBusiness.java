/*
 * Represents one business-type floor of the cart and its list of stores. dealWithSlaveStoreData
 * moves each slave store under the main store that shares its masterStoreId. The edit-check
 * methods keep this level's isEditChecked in step with its stores: isEditCheckedStateChanged
 * derives the flag upward from the stores, and setEditCheckStateRecursively pushes a value down to
 * them.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;
import java.util.List;

public class RespCartBusiness implements INoConfuse {
    public String businessIcon;  // 业态icon
    public String businessColor; // 业态色
    public String businessName; // 业态名称
    public int businessType;    // 业态类型
    public List<RespCartStore> storeGroup;       // 门店列表

    public static final int TYPE_BUSINESS_MARKET = 1;
    public static final int TYPE_BUSINESS_PRESALE = 2;
    public static final int TYPE_BUSINESS_OVERSEAS = 3;

    public boolean isEditChecked;

    public List<RespCartStore> slaveStores;//从店集合

    /**
     * 对存在从店情况的购物车数据进行处理
     */
    public void dealWithSlaveStoreData() {
        if (storeGroup != null) {
            for (int i = 0; i < storeGroup.size(); i++) {
                RespCartStore store = storeGroup.get(i);
                if (store != null && store.isSlaveStore()) {
                    if (slaveStores == null) {
                        slaveStores = new ArrayList<>();
                    }
                    slaveStores.add(store);
                }
            }
            // In this second pass, each collected slave is attached to every main store whose
            // masterStoreId equals its own, and is then removed from storeGroup. A slave with no
            // matching main store stays in storeGroup. Example: [M(main, 7), S(slave, 7),
            // C(common)] becomes [M, C], with S now in M.slaveStoreGroup.
            if (slaveStores != null) {
                List<RespCartStore> needRemoveSlaveStores = new ArrayList<>();
                for (int i = 0; i < slaveStores.size(); i++) {
                    RespCartStore store = slaveStores.get(i);
                    for (int j = 0; j < storeGroup.size(); j++) {
                        RespCartStore store2 = storeGroup.get(j);
                        if (store2 != null && store2.isMainStore()) {
                            if (store.masterStoreId.equals(store2.masterStoreId)) {
                                store2.dealWithSlaveStoreData(store);
                                needRemoveSlaveStores.add(store);
                            }
                        }
                    }
                }
                storeGroup.removeAll(needRemoveSlaveStores);
            }
        }
    }

    public boolean isEditCheckedStateChanged() {
        boolean isChecked = true;
        if (storeGroup != null) {
            for (RespCartStore store : storeGroup) {
                if (!store.isEditChecked) {
                    isChecked = false;
                    break;
                }
            }
        }
        // Returns true only when the derived flag differs from the stored one. A null or empty
        // storeGroup derives true.
        if (this.isEditChecked != isChecked) {
            this.isEditChecked = isChecked;
            return true;
        }
        return false;
    }

    public void setEditCheckStateRecursively(boolean editChecked) {
        this.isEditChecked = editChecked;
        if (storeGroup != null) {
            for (int i = 0; i < storeGroup.size(); i++) {
                storeGroup.get(i).setEditCheckStateRecursively(editChecked);
            }
        }
    }
}
