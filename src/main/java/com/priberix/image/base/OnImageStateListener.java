package com.priberix.image.base;

/**
 * Outcome of loading an image outside a view, with the loaded resource.
 */
public interface OnImageStateListener<T> {
    void onSuccess(T resource);

    void onError();
}
