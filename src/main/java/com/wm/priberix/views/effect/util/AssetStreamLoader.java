package com.wm.priberix.views.effect.util;

import com.wm.priberix.PriberixApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the effects' model files from the app's assets.
 */
public class AssetStreamLoader {

    /** The asset at path, or null when there is none. */
    public static InputStream open(String path) {
        try {
            return PriberixApplication.getContext().getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
