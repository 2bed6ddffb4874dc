/*
 * Declares string get, put and remove operations keyed by an id.
 */
package com.priberix.gastorage.db;

public interface IGAStorageDB {

    String get(String id,String def);

    boolean put(String id,String value);

    boolean remove(String id);

}
