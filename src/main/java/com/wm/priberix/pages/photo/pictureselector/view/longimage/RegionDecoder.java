package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * An interface for classes that decode regions of an image.
 */
public interface RegionDecoder {

    /**
     * Initialise the decoder, and return the dimensions of the bitmap.
     * @param context context used to load the image.
     * @param uri image URI.
     * @return dimensions of the bitmap.
     * @throws Exception if initialisation fails.
     */
    Point readDimensions(Context context, Uri uri) throws Exception;

    /**
     * Decodes the bitmap region defined by {@code sRect} at the specified subsample size.
     * @param sRect the region to decode.
     * @param sampleSize the subsample size.
     * @return decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Checks whether the decoder is ready to be used.
     * @return true if the decoder is ready to be used.
     */
    boolean isReady();

    /**
     * Releases the decoder.
     */
    void recycle();

}
