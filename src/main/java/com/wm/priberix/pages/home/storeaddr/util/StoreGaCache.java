/*
 * Writes store values into GAStorage under fixed "store.*" keys, through one instance created on
 * the first getInstance call. StoreManager calls it when a store is selected, a business is set or
 * the mode changes. saveStore writes empty strings for both ids when given null, and setStoreId
 * and setVenderId write the same keys that saveStore uses.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import com.priberix.gastorage.GAStorage;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

public class StoreGaCache {
    private StoreGaCache() {
    }

    private static class StoreGaCacheHolder {
        private static StoreGaCache instance = new StoreGaCache();
    }

    public static StoreGaCache getInstance() {
        return StoreGaCache.StoreGaCacheHolder.instance;
    }

    public void saveStore(StoreInfo storeInfo) {
        GAStorage.getInstance().set("store.storeId", storeInfo == null ? "" : storeInfo.storeId);
        GAStorage.getInstance().set("store.venderId", storeInfo == null ? "" : storeInfo.venderId);
    }

    /**
     * Stored as decimal text; StoreManager passes -1 when no business is selected.
     */
    public void setBusinessCode(int businessCode) {
        GAStorage.getInstance().set("store.businessCode", String.valueOf(businessCode));
    }

    public void setStoreGroup(String storeGroup) {
        GAStorage.getInstance().set("store.storeGroupV4", storeGroup);
    }

    public void setAppMode(String mode) {
        GAStorage.getInstance().set("store.appMode", mode);
    }

    public void setStoreId(String storeId) {
        GAStorage.getInstance().set("store.storeId", storeId);
    }

    public void setVenderId(String venderId) {
        GAStorage.getInstance().set("store.venderId", venderId);
    }
}
