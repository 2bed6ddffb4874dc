/*
 * Wraps one shared Gson instance in a lazily created singleton for converting objects to and from
 * JSON. Both methods catch any exception, print it and return null, so callers must check for
 * null.
 */
package com.wm.priberix.business.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

    public Gson gson;

    private static class JsonUtilHolder {
        private static JsonUtil instance = new JsonUtil();
    }

    public static JsonUtil getInstance() {
        return JsonUtilHolder.instance;
    }

    private JsonUtil() {
        gson = new GsonBuilder().create();
    }

    public String toJson(Object object) {
        String ret = null;
        try {
            ret = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public <T> T fromJson(String strJson, Class<T> clazz) {
        T ret = null;
        try {
            ret = gson.fromJson(strJson, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
