package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形带边框
 */
public class BorderCircleTransformation extends BitmapTransformation {

    private static final String ID = "com.priberix.image.glide.transformations.BorderCircleTransformation.1";
    private static final int VERSION = 1;

    private int borderColor = 0;
    private int borderWidth = 0;

    public BorderCircleTransformation(int color, int width) {
        borderColor = color;
        borderWidth = width;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BorderCircleTransformation) {
            BorderCircleTransformation other = (BorderCircleTransformation) o;
            return other.borderColor == borderColor && other.borderWidth == borderWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects always give equal hashes, because only the two compared fields feed in.
        // Different colour/width pairs can still collide.
        return ID.hashCode() + borderColor * 100 + borderWidth * 10;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // The crop runs first so that the border is drawn on the already cropped output.
        Bitmap bm = TransformationUtils.circleCrop(pool, bitmap, outWidth, outHeight);
        bm.setDensity(bitmap.getDensity());

        // With no border, drawing would only add an invisible zero-width stroke, so the crop is
        // returned as is.
        if (borderWidth == 0) {
            return bm;
        }

        // TODO this could be acquired from the pool too
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);//绘制空心圆 或 空心矩形
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on the radius, so half the width is pulled inward to keep the edge
        // inside the bitmap. For example, 200x100 with width 4 gives 50 - 2 = 48. Min is used,
        // so on a non-square output the circle stays within the shorter side of the cropped bitmap.
        float radius = Math.min(bm.getWidth(), bm.getHeight()) / 2f - borderWidth / 2f;

        Canvas canvas = new Canvas(bm);
        canvas.drawCircle(bm.getWidth() / 2f, bm.getHeight() / 2f, radius, paint);
        return bm;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key must change whenever colour or width changes, or cached results with
        // another border would be reused.
        messageDigest.update((ID + "_" + borderColor + "_" + borderWidth).getBytes(Key.CHARSET));
    }
}
