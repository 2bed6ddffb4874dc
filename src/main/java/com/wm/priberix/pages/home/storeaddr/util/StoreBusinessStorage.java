/*
 * Persists store and business selections, the last store response and the recent-store list as
 * Gson JSON strings, under separate keys in the private "StoreBusinessNet" SharedPreferences.
 * Writes use apply, so they return before the disk write finishes. Reads return null when a key is
 * missing or its JSON fails to parse, because the conversion helpers catch every exception and
 * return null. The selected mode is a plain string that defaults to "online".
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

import java.lang.reflect.Type;
import java.util.List;

public class StoreBusinessStorage {
    private static class InstanceHolder {
        private static StoreBusinessStorage instance = new StoreBusinessStorage();
    }

    public static StoreBusinessStorage getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences preferences;
    private Gson gson = new GsonBuilder().create();

    private StoreBusinessStorage() {
        preferences = PriberixApplication.getContext().getSharedPreferences("StoreBusinessNet", Context.MODE_PRIVATE);
    }

    public void saveStoreBusinessResp(StoreBusinessResp resp) {
        // Gson writes a null response as the text "null", which reads back as null.
        preferences.edit().putString("StoreBusinessResp", toJson(resp)).apply();
    }

    public String getSelectMode() {
        // "online" is returned until a mode has been saved.
        return preferences.getString("SelectMode", "online");
    }

    public void saveSelectMode(String mode) {
        preferences.edit().putString("SelectMode", mode).apply();
    }

    public StoreBusinessResp getStoreBusinessResp() {
        return fromJson(preferences.getString("StoreBusinessResp", null), StoreBusinessResp.class);
    }

    public void saveSelectStore(StoreInfo store) {
        preferences.edit().putString("SelectStore", toJson(store)).apply();
    }

    public void saveLastOnlineSelectStore(StoreInfo store) {
        preferences.edit().putString("LastOnlineSelectStore", toJson(store)).apply();
    }

    public StoreInfo getLastOnlineSelectStore() {
        return fromJson(preferences.getString("LastOnlineSelectStore", null), StoreInfo.class);
    }

    public StoreInfo getSelectStore() {
        return fromJson(preferences.getString("SelectStore", null), StoreInfo.class);
    }

    public List<StoreInfo> getStoreRecentVisit() {
        // A TypeToken is needed so Gson builds StoreInfo elements; a raw List would come back
        // holding maps.
        return fromJsonType(preferences.getString("StoreRecentVisit", null), new TypeToken<List<StoreInfo>>(){}.getType());
    }

    public void saveStoreRecentVisit(List<StoreInfo> stores) {
        preferences.edit().putString("StoreRecentVisit", toJson(stores)).apply();
    }

    public void saveSelectBusiness(BusinessInfo business) {
        preferences.edit().putString("SelectBusiness", toJson(business)).apply();
    }

    public BusinessInfo getSelectBusiness() {
        return fromJson(preferences.getString("SelectBusiness", null), BusinessInfo.class);
    }

    /**
     * Returns null rather than throwing, so a failed conversion stores a null string under the
     * key.
     */
    public String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or malformed string gives null, so callers only ever need to check for null.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T fromJsonType(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
