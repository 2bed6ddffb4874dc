package com.priberix.image.base;

/**
 * Outcome of loading an image into a view.
 */
public interface OnImageLoaderListener {
    void onSuccess();

    void onError();
}
