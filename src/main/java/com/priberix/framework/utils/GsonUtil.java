package com.priberix.framework.utils;

import com.google.gson.Gson;

/**
 * JSON reading with Gson.
 */
public class GsonUtil {

    /** The object in json, or null when json is empty or not readable as type. */
    public static <T> T loadFromJson(String json, Class<T> type) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            DMLog.e("GsonUtil", "loadFromJson " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
