package com.wm.priberix.pages.sys.download.file.storage;

import android.content.Context;
import android.os.Environment;

import com.wm.priberix.PriberixApplication;

import java.io.File;

/**
 * Where the app keeps downloaded and generated files: the app's own folder on external storage,
 * or its internal files folder when external storage is missing.
 */
public class DownloadStorage {

    private static final String DIR_NAME = "download";

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File storageDir(Context context) {
        File dir = isSdCardAvailable() ? context.getExternalFilesDir(DIR_NAME) : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), DIR_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir() {
        return storageDir(PriberixApplication.getContext());
    }

    public static File getDirectory() {
        return getStorageDir();
    }

    /**
     * The file a URL downloads to: the last path segment of the URL (query dropped).
     */
    public static File getDownloadFile(Context context, String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = String.valueOf(url.hashCode());
        }
        return new File(storageDir(context), name);
    }
}
