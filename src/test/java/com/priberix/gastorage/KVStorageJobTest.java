/*
 * Checks that values written through GAStorage are read back by the GAKVStorageProxy store and by
 * GAStorageHelper. A blank or unparsable user entry must read as null. actionJson must apply set
 * and remove commands given as a JSON array or a single object. The first-category flag starts
 * true and stays false once cleared.
 */
package com.priberix.gastorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.gastorage.kv.GAKVStorageProxy;
import com.priberix.gastorage.kv.IGAStorageKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F8: GAStorage keeps values across instances; MMKV's native library does not load here, so they
 * go through GAKVStorageProxy to the SharedPreferences store.
 */
@RunWith(RobolectricTestRunner.class)
public class KVStorageJobTest {

    /**
     * Target type for storage.get(key, Class); only id and nickname are mapped, while
     * anfieldMemberId in the same JSON is read through GAStorageHelper.
     */
    public static class User {
        public String id;
        public String nickname;
    }

    @Test
    public void valuesPersistInTheSharedPreferencesStore() {
        GAStorage storage = GAStorage.getInstance();
        // The store id is written as a plain string, then read back raw from the proxy and through
        // getSelectStoreId.
        storage.set("store.storeId", "131");
        // The whole user is one JSON string; the helper getters below are expected to pick single
        // fields (id, anfieldMemberId) out of it.
        storage.set("user", "{\"id\":\"u7\",\"nickname\":\"Ann\",\"anfieldMemberId\":\"M9\"}");

        // the proxy fixed on its first use (SharedPreferences here) holds the value
        assertEquals("131", GAKVStorageProxy.getInstance(RuntimeEnvironment.getApplication(), IGAStorageKV.Type.KV)
                .get("store.storeId", null));
        assertEquals("131", GAStorageHelper.getSelectStoreId());
        assertEquals("Ann", storage.get("user", User.class).nickname);
        assertEquals("u7", GAStorageHelper.getUserId());
        assertEquals("M9", GAStorageHelper.getAnfieldMemberId());

        // After remove, the plain get gives null, not an empty string.
        storage.remove("store.storeId");
        assertNull(storage.get("store.storeId"));
    }

    @Test
    public void loggedOutOrUnreadableUserReadsAsNone() {
        // An empty string stands for a logged-out user: both the typed get and getUserId must give
        // null rather than throw.
        GAStorage.getInstance().set("user", "");
        assertNull(GAStorage.getInstance().get("user", User.class));
        assertNull(GAStorageHelper.getUserId());

        // Malformed JSON must also read as null instead of raising a parse error.
        GAStorage.getInstance().set("user", "not json {");
        assertNull(GAStorage.getInstance().get("user", User.class));
        assertNull(GAStorageHelper.getUserId());
    }

    @Test
    public void serverReplaySetsAndRemovesKeys() {
        GAStorage storage = GAStorage.getInstance();
        storage.set("old.flag", "1");
        // Three commands in one array: set adds lighthouse, remove deletes old.flag, and the get
        // entry changes nothing the test checks.
        storage.actionJson("[{\"method\":\"set\",\"keyName\":\"lighthouse\",\"valueData\":\"on\"},"
                + "{\"method\":\"remove\",\"keyName\":\"old.flag\"},{\"method\":\"get\",\"keyName\":\"x\"}]");
        assertEquals("on", storage.get("lighthouse"));
        assertNull(storage.get("old.flag"));

        // A single object works too; a non-string valueData is stored as its JSON text, so {"a":1}
        // reads back as that string.
        storage.actionJson("{\"method\":\"set\",\"keyName\":\"single\",\"valueData\":{\"a\":1}}");
        assertEquals("{\"a\":1}", storage.get("single"));

        // Unparsable input is ignored, and values set earlier, such as lighthouse, stay as they
        // were.
        storage.actionJson("not json [");
        assertEquals("on", storage.get("lighthouse"));
    }

    @Test
    public void firstCategoryEntryIsRememberedOnce() {
        // True on a fresh store; after setFirstEnterCategory(false) every later read gives false.
        assertTrue(GAStorageHelper.getFirstEnterCategory());
        GAStorageHelper.setFirstEnterCategory(false);
        assertFalse(GAStorageHelper.getFirstEnterCategory());
    }
}
