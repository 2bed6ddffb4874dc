/*
 * Stores string values in a private SharedPreferences file. Reads fall back to a caller default,
 * and writes and deletes go through an editor that is committed at once.
 */
package com.priberix.gastorage.kv;

import android.content.Context;
import android.content.SharedPreferences;

public class GAStorageKVImpl implements IGAStorageKV {

    private static final String name = "GA_STORAGE_SP_KV";

    private SharedPreferences sp = null;

    private Context mContext = null;

    public GAStorageKVImpl(Context context) {
        this.mContext = context;
        // MODE_PRIVATE limits the file to this app, and every instance uses the same fixed name,
        // so all of them share one file.
        sp = this.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String get(String id, String def) {
        return sp.getString(id, def);
    }

    @Override
    public boolean put(String id, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id, value);
        // commit writes synchronously and returns false if the write fails; put and remove pass
        // that result back to the caller.
        return editor.commit();
    }

    @Override
    public boolean remove(String id) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(id);
        return editor.commit();
    }


}
