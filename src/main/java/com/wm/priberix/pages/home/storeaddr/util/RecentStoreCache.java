package com.wm.priberix.pages.home.storeaddr.util;

import android.util.LruCache;

import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近浏览的门店缓存
 */
public class RecentStoreCache {
    public static RecentStoreCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holds at most 5 stores by storeId; adding a sixth evicts the least recently used one.
     */
    private LruCache<String, StoreInfo> cache = new LruCache<>(5);

    /**
     * Loads the saved newest-first list from its end, so the first stored item becomes the most
     * recently used entry again.
     */
    private RecentStoreCache() {
        List<StoreInfo> stores = StoreBusinessStorage.getInstance().getStoreRecentVisit();
        if (stores != null) {
            for (int i = stores.size() - 1; i >= 0; i--) {
                StoreInfo store = stores.get(i);
                // Entries with the same storeId collapse into one, which refreshes its position.
                cache.put(store.storeId, store);
            }
        }
    }

    public void addRecentStore(StoreInfo store) {
        if (store != null) {
            cache.put(store.storeId, store);
        }
    }

    public List<StoreInfo> getRecentStores() {
        List<StoreInfo> stores = new ArrayList<>();
        // snapshot() lists entries from least to most recently used; inserting at index 0 reverses
        // them so the newest comes first.
        for (Map.Entry<String, StoreInfo> entry : cache.snapshot().entrySet()) {
            stores.add(0, entry.getValue());
        }
        return stores;
    }

    public StoreInfo getLastStore() {
        List<StoreInfo> stores = getRecentStores();
        return stores.isEmpty() ? null : stores.get(0);
    }

    public boolean hasRecentStores() {
        return getRecentStores().size() > 0;
    }

    /**
     * Saves the list newest-first; on reload the constructor inserts it from the end, so the list
     * order comes back the same.
     */
    public void saveRecentStores() {
        StoreBusinessStorage.getInstance().saveStoreRecentVisit(getRecentStores());
    }


    private static class InstanceHolder {
        private static RecentStoreCache instance = new RecentStoreCache();
    }
}
