package com.wm.priberix.pages.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the photo pages: scaled copies for upload, taken pictures, and path lookups.
 */
public class PhotoFileUtil {

    /** validatePicFile results. */
    public static final int VALID = 0;
    public static final int NOT_EXIST = 1;
    public static final int NOT_IMAGE = 2;

    /**
     * A new empty JPEG file in the app's cache, for a scaled copy to upload.
     */
    public static File createImageFile(Context context) {
        return newFile(new File(context.getCacheDir(), "photo_scale"), "SCALE_");
    }

    /**
     * A new empty JPEG file for a taken picture, in the app's pictures folder (kept, so the media
     * scanner can list it); null when it cannot be made.
     */
    public static File createPicFile(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return newFile(dir, "IMG_");
    }

    private static File newFile(File dir, String prefix) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0 when the file exists and decodes as an image, else NOT_EXIST or NOT_IMAGE.
     */
    public static int validatePicFile(String path) {
        if (path == null || !new File(path).exists()) {
            return NOT_EXIST;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? VALID : NOT_IMAGE;
    }

    /**
     * The file path of a file or content Uri; a bare path comes back unchanged.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
