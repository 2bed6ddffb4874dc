package com.priberix.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Files on external storage.
 */
public class FileUtil {

    /** JPEG quality used when saving a photo to upload */
    private static final int PHOTO_QUALITY = 80;

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Saves the bitmap as a JPEG in file. */
    public static void compressPhoto(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, out);
            out.flush();
        }
    }

    /**
     * Writes text to fileName in the app's external files dir; returns the file's path, or "" when
     * storage is unavailable or the write fails.
     */
    public static String writeFileToSDCardFromString(Context context, String text, String fileName) {
        File dir = context.getExternalFilesDir(null);
        if (!checkSDCard() || dir == null) {
            return "";
        }
        File file = new File(dir, fileName);
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
            return file.getAbsolutePath();
        } catch (IOException e) {
            DMLog.e("FileUtil", "write " + fileName + " failed: " + e.getMessage());
            return "";
        }
    }
}
