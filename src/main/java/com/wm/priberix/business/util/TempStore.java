/*
 * Passes objects between pages through a static map; taking a value removes it, so each value can
 * be read once.
 */
package com.wm.priberix.business.util;

import java.util.HashMap;

/**
 * 用于在各个页面间传递临时数据
 */
public class TempStore {

    static HashMap<String, Object> tempData;

    public synchronized static void putTempData(String key, Object data) {
        // The map is created on the first put and dropped again by clearTempData.
        if (tempData == null) {
            tempData = new HashMap<>();
        }
        tempData.put(key, data);
    }

    public static Object takeTempData(String key) {
        HashMap<String, Object> data = tempData;
        if (data != null) {
            return data.remove(key);
        }
        // Null means either a missing key or that the map has not been created or was cleared.
        return null;
    }

    public synchronized static void clearTempData() {
        if (tempData != null) {
            tempData.clear();
            tempData = null;
        }
    }
}
