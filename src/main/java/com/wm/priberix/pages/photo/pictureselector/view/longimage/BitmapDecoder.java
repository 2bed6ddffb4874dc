package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * An interface for image decoding classes that load a bitmap from a URI.
 */
public interface BitmapDecoder {

    /**
     * Failures are reported by throwing, since the signature allows any Exception.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
