package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Wraps a source bitmap to be displayed.
 */
public final class ImageSource {

    private final Bitmap bitmap;
    private final Uri uri;
    private final Integer resourceId;

    private boolean tiling;
    private Rect region;
    private int width;
    private int height;
    private boolean ownsBitmap;

    /**
     * Provide a loaded bitmap for display.
     * @param bitmap bitmap to be displayed.
     * @return an {@link ImageSource} instance.
     */
    public static ImageSource fromBitmap(Bitmap bitmap) {
        // A null bitmap fails here with a clear message, rather than later when the constructor
        // calls getWidth.
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        // Bitmaps passed through fromBitmap are always marked as owned by the source.
        return new ImageSource(bitmap, true);
    }

    private ImageSource(Bitmap bitmap, boolean ownsBitmap) {
        this.bitmap = bitmap;
        this.uri = null;
        this.resourceId = null;
        // A bitmap source is never tiled and its region stays null. Width and height are read from
        // the bitmap once, at construction.
        this.tiling = false;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.ownsBitmap = ownsBitmap;
    }

    /**
     * The resource ID of the current source, if set.
     */
    protected final Integer getResourceId() { return resourceId; }

    /**
     * The height of the source.
     */
    protected final int getHeight() { return height; }

    /**
     * The region of the source, if set.
     */
    protected final Rect getRegion() { return region; }

    /**
     * The width of the source.
     */
    protected final int getWidth() { return width; }

    /**
     * Whether tiling is enabled for this source.
     */
    protected final boolean isTiling() { return tiling; }

    /**
     * The URI of the current source, if set.
     */
    protected final Uri getUri() { return uri; }

    /**
     * The ownership flag given when the source was created.
     */
    protected final boolean isOwnsBitmap() { return ownsBitmap; }

    /**
     * The bitmap, if set.
     */
    protected final Bitmap getBitmap() { return bitmap; }

}
