/*
 * Reads and writes named strings in the GAStorage singleton through the private get and set
 * helpers, so each accessor here is a fixed key on one shared store. The user record is kept as
 * JSON text under "user" and read one field at a time by getUserField, which turns a missing,
 * blank or unreadable value into null. The push client id is the only value read from
 * SharedPrefsHelper instead. The first-enter flag is stored as the text "true" or "false" and read
 * back as a boolean.
 */
package com.priberix.framework.preference;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priberix.gastorage.GAStorage;

/**
 * Named values in {@link GAStorage} that native code and H5 pages share: the chosen store, the
 * user, the device ids and a few flags.
 */
public class GAStorageHelper {

    /**
     * Other readers of the same store find these values by these exact strings, so changing a key
     * stops that value from being shared.
     */
    private static final String KEY_STORE_ID = "store.storeId";
    private static final String KEY_VENDER_ID = "store.venderId";
    private static final String KEY_APP_MODE = "store.appMode";
    private static final String KEY_STORE_GROUP = "store.storeGroupV4";
    private static final String KEY_USER = "user";
    private static final String KEY_UUID = "sys.uuid";
    private static final String KEY_IMEI = "sys.imei";
    private static final String KEY_FREEGO_STORE_ID = "freego.storeId";
    private static final String KEY_FREEGO_VENDER_ID = "freego.venderId";
    private static final String KEY_SCAN_GO_USED = "scanGo.used";
    private static final String KEY_FIRST_ENTER_CATEGORY = "category.firstEnter";
    /** written by AppPreferences.setClientId (push client id) */
    private static final String PREF_CLIENT_ID = "client_id";

    private static String get(String key) {
        return GAStorage.getInstance().get(key);
    }

    private static void set(String key, String value) {
        GAStorage.getInstance().set(key, value);
    }

    public static String getSelectStoreId() {
        return get(KEY_STORE_ID);
    }

    public static String getSelectVenderId() {
        return get(KEY_VENDER_ID);
    }

    public static String getSelectMode() {
        return get(KEY_APP_MODE);
    }

    public static String getStoreGroup() {
        return get(KEY_STORE_GROUP);
    }

    public static String getUUID() {
        return get(KEY_UUID);
    }

    public static void setUUID(String uuid) {
        set(KEY_UUID, uuid);
    }

    public static void setImei(String imei) {
        set(KEY_IMEI, imei);
    }

    /**
     * Reads from SharedPreferences, not GAStorage, so an unset id comes back as "".
     */
    public static String getClientId() {
        return SharedPrefsHelper.getValue(PREF_CLIENT_ID);
    }

    /** The id of the logged-in user saved under "user", or null. */
    public static String getUserId() {
        return getUserField("id");
    }

    public static String getAnfieldMemberId() {
        return getUserField("anfieldMemberId");
    }

    private static String getUserField(String name) {
        String json = get(KEY_USER);
        // Blank or absent user JSON means no user is saved, so null is returned before any
        // parsing.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement user = JsonParser.parseString(json);
            // A saved value that parses as an array or a primitive has no fields to read.
            if (!user.isJsonObject()) {
                return null;
            }
            JsonElement value = ((JsonObject) user).get(name);
            // A JSON null and a missing field both give null. A number such as {"id":123} comes
            // back as the text "123".
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (Exception e) {
            // Malformed JSON also ends here as null instead of throwing. So does a field holding
            // an object or array, which getAsString cannot turn into text.
            return null;
        }
    }

    public static String getSelectFreeGoStoreId() {
        return get(KEY_FREEGO_STORE_ID);
    }

    public static void setSelectFreeGoStoreId(String storeId) {
        set(KEY_FREEGO_STORE_ID, storeId);
    }

    public static String getSelectFreeGoVenderId() {
        return get(KEY_FREEGO_VENDER_ID);
    }

    public static void setSelectFreeGoVenderId(String venderId) {
        set(KEY_FREEGO_VENDER_ID, venderId);
    }

    public static String getScanGoUsed() {
        return get(KEY_SCAN_GO_USED);
    }

    public static void setScanGoUsed(String flag) {
        set(KEY_SCAN_GO_USED, flag);
    }

    /** true until setFirstEnterCategory(false) */
    public static boolean getFirstEnterCategory() {
        // Only the exact text "false" reads as false. Null, "" and any other text, "False"
        // included, read as true.
        return !"false".equals(get(KEY_FIRST_ENTER_CATEGORY));
    }

    public static void setFirstEnterCategory(boolean first) {
        set(KEY_FIRST_ENTER_CATEGORY, String.valueOf(first));
    }
}
