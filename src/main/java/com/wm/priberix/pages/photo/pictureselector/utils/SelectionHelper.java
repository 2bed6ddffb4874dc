package com.wm.priberix.pages.photo.pictureselector.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.wm.priberix.R;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;

/**
 * Small rules of the picker.
 */
public class SelectionHelper {

    /** An image at least this many times taller than wide is shown as a long image. */
    private static final float LONG_IMAGE_RATIO = 3f;

    public static boolean isLongImage(LocalMedia media) {
        int width = media.width;
        int height = media.height;
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        return width > 0 && height >= width * LONG_IMAGE_RATIO;
    }

    public static String getFileMissingTip(Context context) {
        return context.getString(R.string.photo_file_missing);
    }
}
