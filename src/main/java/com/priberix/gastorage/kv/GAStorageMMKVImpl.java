/*
 * Stores string values in MMKV. It sets up the library in a folder under the app's files directory
 * and uses the default MMKV instance for every read, write and delete.
 */
package com.priberix.gastorage.kv;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

public class GAStorageMMKVImpl implements IGAStorageKV {

    /**
     * The leading slash lets this be appended directly to the files directory path, which yields a
     * subfolder named GA_STORAGE_MM_KV.
     */
    private static final String name = "/GA_STORAGE_MM_KV";

    private MMKV mmkv=null;

    private Context mContext = null;

    public GAStorageMMKVImpl(Context context) {
        this.mContext = context;
        String mRootDir=this.mContext.getFilesDir().getAbsolutePath()+name;
        // MMKV has to be initialised before defaultMMKV is called. The loader hands native library
        // loading to ReLinker, using the stored context.
        MMKV.initialize(mRootDir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                android.content.Context context = mContext;
                ReLinker.loadLibrary(context, libName);
            }
        });
        MMKV.setLogLevel(MMKVLogLevel.LevelInfo);
        mmkv=MMKV.defaultMMKV();
    }

    @Override
    public String get(String id, String def) {
        return mmkv.getString(id,def);
    }

    @Override
    public boolean put(String id, String value) {
        // putString returns the MMKV object as an editor, so commit can be chained on it to report
        // the result.
        return mmkv.putString(id, value).commit();
    }

    @Override
    public boolean remove(String id) {
        return mmkv.remove(id).commit();
    }

}
