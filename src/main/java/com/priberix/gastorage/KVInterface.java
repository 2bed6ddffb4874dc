package com.priberix.gastorage;

/**
 * A named string key-value store that can hand all its entries to another store.
 */
public interface KVInterface {

    String getFromKV(String key);

    int getKVCount();

    String getKVName();

    void removeFromKV(String key);

    void saveToKV(String key, String value);

    void transferTo(KVInterface anotherKV);
}
