/*
 * Keeps a persisted copy of per-store category data and builds CategoryStoresParam lists from it.
 * There are two parallel tracks: YtmCategoryData under AppPreferences' YtmSortNew value and
 * NewCategoryBean under LocSortNew. For each track, a build method turns the current store's
 * native business types into params, each carrying the cached timestamp of a matching store. A
 * merge method takes incoming data, keeps cached entries for stores not flagged needReload, and
 * writes the result back as the new cache. Stores match on case-insensitive vender id and ERP
 * store id plus equal business code.
 */
package com.wm.priberix.business.constants;

import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.wm.priberix.business.dto.Classify1;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.dto.YtmCategoryBean;
import com.wm.priberix.business.dto.YtmCategoryData;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryCacheUtil {

    /**
     * Each incoming entry not flagged needReload is replaced by the first cached entry for the
     * same store; entries with an empty ERP store id on either side never match and keep their
     * incoming data.
     */
    public static YtmCategoryData mergeCategoryCache(YtmCategoryData allCategoryData) {
        String oldCacheStr = AppPreferences.getYtmSortNew();
        if (!StringUtil.isEmpty(oldCacheStr)) {
            YtmCategoryData oldCacheData = GsonUtil
                .loadFromJson(oldCacheStr, YtmCategoryData.class);
            // The label lets a match jump straight to the next incoming entry, so later cached
            // duplicates are ignored.
            OUT:
            for (int i = 0; i < allCategoryData.data.size(); i++) {
                YtmCategoryBean currentData = allCategoryData.data.get(i);
                if (currentData.needReload) {
                    continue;
                }
                for (YtmCategoryBean temp : oldCacheData.data) {
                    if (!StringUtil.isEmpty(temp.store.erpStoreId) && !StringUtil
                        .isEmpty(currentData.store.erpStoreId)
                        && temp.store.venderId.equalsIgnoreCase(currentData.store.venderId)
                        && temp.store.erpStoreId.equalsIgnoreCase(currentData.store.erpStoreId)
                        && temp.store.businessCode == currentData.store.businessCode) {
                        allCategoryData.data.set(i, temp);
                        continue OUT;
                    }
                }
            }
        }

        // Writes the merged result even when there was no old cache, so the first call seeds it.
        AppPreferences.setYtmSortNew(new Gson().toJson(allCategoryData));
        return allCategoryData;
    }

    /**
     * Sets storeId and venderId on the current store's BusinessInfo objects before building each
     * param; non-native types add no entry, and null businessTypes yields an empty list.
     */
    public static List<CategoryStoresParam> buildCategoryStoreParams() {
        List<CategoryStoresParam> params = new ArrayList<>();

        YtmCategoryData cache = null;
        String cacheStr = AppPreferences.getYtmSortNew();
        if (!StringUtil.isEmpty(cacheStr)) {
            cache = GsonUtil.loadFromJson(cacheStr, YtmCategoryData.class);
        }

        int mappingType = StoreManager.getInstance().currentStore.mappingType;
        List<BusinessInfo> businessInfos = StoreManager.getInstance().currentStore.businessTypes;
        // mappingType 0: every native business type uses the current store's own ids.
        if (mappingType == 0) {
            String erpStoreId = StoreManager.getInstance().currentStore.storeId;
            String venderId = StoreManager.getInstance().currentStore.venderId;
            if (businessInfos != null) {
                for (int i = 0; i < businessInfos.size(); i++) {
                    BusinessInfo businessInfo = businessInfos.get(i);
                    if (businessInfo.showType == BusinessInfo.BUSINESS_TYPE_NATIVE) {
                        businessInfo.storeId = erpStoreId;
                        businessInfo.venderId = venderId;
                        params.add(
                            findStoreParam(cache, businessInfo.storeId, businessInfo.venderId,
                                businessInfo.businessCode, businessInfo.name));
                    }
                }
            }
        } else {
            // Ids come from storeMappingList at the same index as the business type, so a native
            // type at index 2 reads storeMappingList.get(2); the list needs an entry at every such
            // index.
            if (businessInfos != null) {
                for (int i = 0; i < businessInfos.size(); i++) {
                    BusinessInfo businessInfo = businessInfos.get(i);
                    if (businessInfo.showType == BusinessInfo.BUSINESS_TYPE_NATIVE) {
                        businessInfo.storeId = StoreManager.getInstance().currentStore.storeMappingList
                            .get(i).slaveShopId;
                        businessInfo.venderId = StoreManager.getInstance().currentStore.storeMappingList
                            .get(i).venderId;
                        params.add(
                            findStoreParam(cache, businessInfo.storeId, businessInfo.venderId,
                                businessInfo.businessCode, businessInfo.name));
                    }
                }
            }
        }

        return params;
    }

    /**
     * Checks only the first entry: if its categoryList is non-empty, the whole cache counts as
     * usable.
     */
    private static boolean hasCategories(YtmCategoryData data) {
        if (data.data != null && data.data.size() > 0 && data.data.get(0).categoryList != null
            && data.data.get(0).categoryList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The timestamp stays empty unless the cache's first entry has categories and a store matches,
     * and the first match wins. For example, if cache.data.get(0).categoryList is empty, every
     * param gets an empty timestamp, even for stores that match.
     */
    private static CategoryStoresParam findStoreParam(YtmCategoryData cache, String erpStoreId,
        String venderId, int businessCode, String businessName) {
        String timestamp = "";
        if (cache != null) {
            boolean hasData = hasCategories(cache);
            for (YtmCategoryBean temp : cache.data) {
                if (hasData && !StringUtil.isEmpty(erpStoreId) && erpStoreId
                    .equalsIgnoreCase(temp.store.erpStoreId) && !StringUtil.isEmpty(venderId)
                    && venderId.equalsIgnoreCase(temp.store.venderId)
                    && businessCode == temp.store.businessCode) {
                    timestamp = temp.store.timestamp;
                    break;
                }
            }
        }
        return new CategoryStoresParam(venderId, erpStoreId, businessCode, timestamp, businessName);
    }

    /**
     * Same merge as mergeCategoryCache, applied to wareCategory and stored under the LocSortNew
     * value.
     */
    public static NewCategoryBean mergeNewCategoryCache(NewCategoryBean allCategoryData) {
        String oldCacheStr = AppPreferences.getLocSortNew();
        if (!StringUtil.isEmpty(oldCacheStr)) {
            NewCategoryBean oldCacheData = GsonUtil
                .loadFromJson(oldCacheStr, NewCategoryBean.class);
            OUT:
            for (int i = 0; i < allCategoryData.wareCategory.size(); i++) {
                Classify1 currentData = allCategoryData.wareCategory.get(i);
                if (currentData.needReload) {
                    continue;
                }
                for (Classify1 temp : oldCacheData.wareCategory) {
                    if (!StringUtil.isEmpty(temp.store.erpStoreId) && !StringUtil
                        .isEmpty(currentData.store.erpStoreId)
                        && temp.store.venderId.equalsIgnoreCase(currentData.store.venderId)
                        && temp.store.erpStoreId.equalsIgnoreCase(currentData.store.erpStoreId)
                        && temp.store.businessCode == currentData.store.businessCode) {
                        allCategoryData.wareCategory.set(i, temp);
                        continue OUT;
                    }
                }
            }
        }

        AppPreferences.setLocSortNew(new Gson().toJson(allCategoryData));
        return allCategoryData;
    }

    /**
     * Same first-entry-only test as hasCategories.
     */
    private static boolean hasWareCategories(NewCategoryBean data) {
        if (data.wareCategory != null && data.wareCategory.size() > 0
            && data.wareCategory.get(0).categoryList != null
            && data.wareCategory.get(0).categoryList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike buildCategoryStoreParams, ignores mappingType and always uses the current store's own
     * ids.
     */
    public static List<CategoryStoresParam> buildNewStoreParams() {
        List<CategoryStoresParam> params = new ArrayList<>();

        NewCategoryBean cache = null;
        String cacheStr = AppPreferences.getLocSortNew();
        if (!StringUtil.isEmpty(cacheStr)) {
            cache = GsonUtil.loadFromJson(cacheStr, NewCategoryBean.class);
        }

        List<BusinessInfo> businessInfos = StoreManager.getInstance().currentStore.businessTypes;
        String erpStoreId = StoreManager.getInstance().currentStore.storeId;
        String venderId = StoreManager.getInstance().currentStore.venderId;
        if (businessInfos != null) {
            for (int i = 0; i < businessInfos.size(); i++) {
                BusinessInfo businessInfo = businessInfos.get(i);
                if (businessInfo.showType == BusinessInfo.BUSINESS_TYPE_NATIVE) {
                    businessInfo.storeId = erpStoreId;
                    businessInfo.venderId = venderId;
                    params.add(
                        findNewStoreParam(cache, businessInfo.storeId, businessInfo.venderId,
                            businessInfo.businessCode, businessInfo.name));
                }
            }
        }

        return params;
    }

    /**
     * Mirrors findStoreParam over wareCategory, with the same first-entry check and first-match
     * rule.
     */
    private static CategoryStoresParam findNewStoreParam(NewCategoryBean cache, String erpStoreId,
        String venderId, int businessCode, String businessName) {
        String timestamp = "";
        if (cache != null) {
            boolean hasData = hasWareCategories(cache);
            for (Classify1 temp : cache.wareCategory) {
                if (hasData && !StringUtil.isEmpty(erpStoreId) && erpStoreId
                    .equalsIgnoreCase(temp.store.erpStoreId) && !StringUtil.isEmpty(venderId)
                    && venderId.equalsIgnoreCase(temp.store.venderId)
                    && businessCode == temp.store.businessCode) {
                    timestamp = temp.store.timestamp;
                    break;
                }
            }
        }
        return new CategoryStoresParam(venderId, erpStoreId, businessCode, timestamp, businessName);
    }
}
