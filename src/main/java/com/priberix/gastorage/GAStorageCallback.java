package com.priberix.gastorage;

/**
 * The storage the web bridges (GalleonJS, WebViewClientImp) read and write for H5 pages.
 */
public interface GAStorageCallback {

    void set(String key, String value);

    String get(String key);

    void remove(String key);
}
