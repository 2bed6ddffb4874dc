/*
 * Fresco postprocessor that cuts the loaded image to its centred square and paints only the
 * inscribed circle into a new square bitmap, using the source as a shader.
 */
package com.priberix.framework.utils.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Crops a loaded image to the largest centred circle; outside it stays transparent.
 */
public class CirclePostprocessor extends BasePostprocessor {

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        int side = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // The new bitmap's side is the source's shorter edge, so a 300x200 source gives a 200x200
        // target.
        CloseableReference<Bitmap> reference = bitmapFactory.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Bitmap target = reference.get();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix shift = new android.graphics.Matrix();
        // Shifts the shader so the source's centre square lines up with the target; for 300x200
        // the shift is (-50, 0).
        shift.setTranslate(-(sourceBitmap.getWidth() - side) / 2f, -(sourceBitmap.getHeight() - side) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        // Only the disc of radius side/2 is painted, so nothing is drawn outside the circle.
        new Canvas(target).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return reference;
    }
}
