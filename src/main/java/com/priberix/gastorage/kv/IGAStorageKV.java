/*
 * Declares the string key-value operations and the two backing store types that the proxy chooses
 * between.
 */
package com.priberix.gastorage.kv;

public interface IGAStorageKV {

    public enum Type{KV, MMKV};

    String get(String id,String def);

    boolean put(String id,String value);

    boolean remove(String id);

}
