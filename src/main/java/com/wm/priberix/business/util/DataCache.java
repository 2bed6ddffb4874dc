package com.wm.priberix.business.util;

/**
 * Keeps a value for a later page under a key; the store is TempStore's.
 */
public class DataCache {

    public static void put(String key, Object value) {
        TempStore.putTempData(key, value);
    }
}
