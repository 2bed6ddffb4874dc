/*
 * Gives script get, set and remove calls on GAStorage's shared instance, passing each key and
 * value straight through.
 */
package com.priberix.gabridge.jsengine.jsobject;

import com.priberix.gabridge.jsengine.DMEvaluateScript;
import com.priberix.gastorage.GAStorage;

/**
 * galleon.Storage for script: key-value calls go to GAStorage.
 */
public class PriberixGalleonStorageJsBridge {

    /**
     * The engine handle for running script back; these methods do not use it.
     */
    public DMEvaluateScript priberixJscontext;

    public String get(String key) {
        return GAStorage.getInstance().get(key);
    }

    public void set(String key, String value) {
        GAStorage.getInstance().set(key, value);
    }

    public void remove(String key) {
        GAStorage.getInstance().remove(key);
    }
}
