/*
 * Sends every get, put and remove to one backing store chosen at construction: the
 * SharedPreferences version for KV or the MMKV version for MMKV. getInstance keeps a single static
 * instance, so the context and type passed on the first call decide the store for the whole
 * process. Later calls return that same object and ignore their arguments.
 */
package com.priberix.gastorage.kv;

import android.content.Context;

public class GAKVStorageProxy implements IGAStorageKV{

    private IGAStorageKV mGAKVStorage=null;

    private static GAKVStorageProxy _INST;

    private GAKVStorageProxy(Context context, IGAStorageKV.Type type){
        if(type == IGAStorageKV.Type.KV){
            mGAKVStorage=new GAStorageKVImpl(context);
        }else if(type == IGAStorageKV.Type.MMKV){
            mGAKVStorage=new GAStorageMMKVImpl(context);
        }
    }

    public static GAKVStorageProxy getInstance(Context context, IGAStorageKV.Type type){
        if(_INST==null){
            _INST=new GAKVStorageProxy(context,type);
        }
        return _INST;
    }

    @Override
    public String get(String id, String def) {
        return mGAKVStorage.get(id, def);
    }

    @Override
    public boolean put(String id, String value) {
        return mGAKVStorage.put(id, value);
    }

    @Override
    public boolean remove(String id) {
        return mGAKVStorage.remove(id);
    }

}
