/*
 * Saves boolean and long values for app updates in a private SharedPreferences file named
 * updateStorage. Access goes through one lazily created shared instance. getInstance stores the
 * given context in a static field that every getter and setter uses, so it must be called before
 * any read or write.
 */
package com.priberix.gastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.priberix.gacommon.log.GALog;

/**
 * app更新模块存储使用
 */
public class UpdateStorage {

    private static GALog logger = new GALog(UpdateStorage.class);

    private static final String storageName = "updateStorage";

    private static Context mContext;

    public static UpdateStorage getInstance(Context context) {
        // Each call replaces the stored context, so all later reads and writes use the latest
        // caller's context.
        UpdateStorage.mContext = context;
        return UpdateStorage.StorageHolder.instance;
    }

    public boolean getBoolean(String key) {
        SharedPreferences storage = mContext.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        // A missing key reads as false, and getLong returns 0 for a missing key.
        boolean result = storage.getBoolean(key, false);
        logger.debug("get : " + key + " = " + result);
        return result;
    }

    public long getLong(String key) {
        SharedPreferences storage = mContext.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        long result = storage.getLong(key, 0);
        logger.debug("get " + key + " = " + result);
        return result;
    }

    public void setBoolean(String key, Boolean value) {
        logger.debug("set : " + key + " = " + value);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(storageName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes the change synchronously before returning.
        editor.commit();
    }

    public void setLong(String key, long value) {
        logger.debug("set : " + key + " = " + value);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(storageName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * The holder class loads on the first getInstance call and creates the instance once, with no
     * explicit locking.
     */
    private static class StorageHolder {
        public static UpdateStorage instance = new UpdateStorage();
    }
}
