package com.wm.priberix.pages.photo.cameraview.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A colour filter of the camera: a colour matrix applied to the preview and to the taken picture.
 */
public class GpuFilter {

    private final ColorMatrix matrix;

    public GpuFilter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    public ColorMatrixColorFilter getColorFilter() {
        return new ColorMatrixColorFilter(matrix);
    }

    /** A filtered copy of the bitmap. */
    public Bitmap apply(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(getColorFilter());
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
