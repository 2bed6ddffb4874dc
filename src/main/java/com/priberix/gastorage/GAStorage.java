package com.priberix.gastorage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priberix.gacommon.base.AndroidUtils;
import com.priberix.gacommon.log.GALog;
import com.priberix.gastorage.kv.GAKVStorageProxy;
import com.priberix.gastorage.kv.IGAStorageKV;

/**
 * The app's persisted key-value store, shared by native code and H5 pages. Values live in MMKV
 * when its native library loads, otherwise in SharedPreferences (both through GAKVStorageProxy).
 * The context is the one given to {@link #init(Context)}, else the running Application.
 */
public class GAStorage implements GAStorageCallback {

    private static final String METHOD = "method";
    private static final String KEY = "keyName";
    private static final String VALUE = "valueData";
    private static final String METHOD_SET = "set";
    private static final String METHOD_REMOVE = "remove";

    private static Context sContext;

    private IGAStorageKV kv;

    private GAStorage() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GAStorage getInstance() {
        return Holder.INSTANCE;
    }

    private synchronized IGAStorageKV kv() {
        if (kv == null) {
            if (sContext == null) {
                init(AndroidUtils.getApplication());
            }
            try {
                kv = GAKVStorageProxy.getInstance(sContext, IGAStorageKV.Type.MMKV);
            } catch (Throwable e) {
                // MMKV's native library is not loadable here: the proxy was not created, so it
                // can still be created on SharedPreferences.
                GALog.e("MMKV unavailable, using SharedPreferences: " + e);
                kv = GAKVStorageProxy.getInstance(sContext, IGAStorageKV.Type.KV);
            }
        }
        return kv;
    }

    @Override
    public void set(String key, String value) {
        kv().put(key, value);
    }

    @Override
    public String get(String key) {
        return kv().get(key, null);
    }

    /** The value stored under key as JSON, read into type; null when missing or not readable. */
    public <T> T get(String key, Class<T> type) {
        String json = get(key);
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            GALog.e("GAStorage read " + key + " failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void remove(String key) {
        kv().remove(key);
    }

    /**
     * Replays storage actions sent by the update server: one action or an array of them, each
     * {"method":"set"|"remove","keyName":..,"valueData":..} like the H5 storage bridge's messages.
     */
    public void actionJson(String json) {
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (Exception e) {
            GALog.e("GAStorage replay is not JSON: " + e.getMessage());
            return;
        }
        JsonArray actions = new JsonArray();
        if (root.isJsonArray()) {
            actions = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            actions.add(root);
        }
        for (JsonElement element : actions) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject action = element.getAsJsonObject();
            String method = text(action, METHOD);
            String key = text(action, KEY);
            if (key == null) {
                continue;
            }
            if (METHOD_SET.equals(method)) {
                set(key, text(action, VALUE));
            } else if (METHOD_REMOVE.equals(method)) {
                remove(key);
            }
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static class Holder {
        private static final GAStorage INSTANCE = new GAStorage();
    }
}
