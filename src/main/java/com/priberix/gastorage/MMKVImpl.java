/*
 * Keeps string key-value pairs in one encrypted, multi-process MMKV store under the app's files
 * directory. The constructor sets up MMKV, loading its native library through ReLinker. It then
 * copies any leftover unencrypted default store into the encrypted one and deletes that store's
 * file. The other methods all read, write, remove, count or move entries of the single store held
 * in kv.
 */
package com.priberix.gastorage;

import android.content.Context;

import com.priberix.gacommon.log.GALog;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;

public class MMKVImpl implements KVInterface {
    private MMKV kv;

    public MMKVImpl(final Context context) {
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        // MMKV must be initialized before any defaultMMKV or mmkvWithID call, so this runs first.
        MMKV.initialize(rootDir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(context, libName);
            }
        });
        MMKV.setLogLevel(MMKVLogLevel.LevelInfo);

        File file = new File(rootDir, "mmkv.default");
        boolean existsNoneCryptMap = file.exists();
        String existsMessage = "未加密数据是否存在:" + existsNoneCryptMap;
        if (existsNoneCryptMap) {
            // Migrate the unencrypted default store into the encrypted one
            MMKV noCryptKv = MMKV.defaultMMKV();
            kv = MMKV.mmkvWithID("priberixCryptData", MMKV.MULTI_PROCESS_MODE, "xxxxxxx");
            String[] keys = noCryptKv.allKeys();
            if (keys == null) {
                // With no keys, the constructor returns before the file is deleted, so the next
                // construction tries the migration again.
                return;
            }
            for (String key : keys) {
                GALog.d(key + " = " + getFromKV(key));
                // Each value is copied as a string, and a missing value becomes an empty string.
                kv.encode(key, noCryptKv.decodeString(key, ""));
            }
            file.delete();
        } else {
            kv = MMKV.mmkvWithID("priberixCryptData", MMKV.MULTI_PROCESS_MODE, "xxxxxxx");
        }

    }

    @Override
    public String getFromKV(String key) {
        return kv.decodeString(key, "");
    }

    @Override
    public int getKVCount() {
        return (int) kv.count();
    }

    @Override
    public String getKVName() {
        return MMKVImpl.class.getSimpleName();
    }

    @Override
    public void removeFromKV(String key) {
        kv.remove(key);
    }

    @Override
    public void saveToKV(String key, String value) {
        kv.encode(key, value);
    }

    @Override
    public void transferTo(KVInterface anotherKV) {
        // Moving data into another store with the same name is skipped, because getKVName returns
        // the class name.
        if (anotherKV == null || getKVName().equalsIgnoreCase(anotherKV.getKVName())) {
            return;
        }
        String[] allKeys = kv.allKeys();
        if (allKeys != null) {
            for (String key : allKeys) {
                anotherKV.saveToKV(key, kv.decodeString(key, ""));
            }
            // The source is cleared only after every key has been copied, and only when allKeys
            // returned keys.
            kv.clearAll();
        }
    }
}
