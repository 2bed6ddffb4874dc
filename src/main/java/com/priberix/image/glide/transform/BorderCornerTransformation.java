/*
 * Draws the source bitmap into a same-sized ARGB_8888 bitmap from the pool, clipped to a rectangle
 * whose corners are rounded only where cornerPos has a bit set, then strokes the same outline in
 * borderColor. transform builds the fill paint, a clamped shader over the source, and the stroke
 * paint, and drawRoundRect does the geometry and both draws. equals, hashCode and
 * updateDiskCacheKey read the same four fields, so instances built with equal arguments share
 * cached results.
 */
package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角带边框
 */
public class BorderCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.priberix.image.glide.transformations.RoundedCornersTransformation.1";
    private static final int VERSION = 1;
    //为方便描述，此处分别使用：左上、右上、左下、右下描述,一共4个角
    //此值用二进制表示，高低位顺序是：左上、右上、右下、左下
    private int cornerPos;
    //圆角边框的颜色
    private int borderColor;
    //圆角边框的宽度
    private int borderWidth;
    //圆角的弧度(px)
    private int radius;

    public BorderCornerTransformation(int radius, int cornerPos, int color, int width) {
        this.radius = radius;
        this.cornerPos = cornerPos;
        //圆角边框的颜色
        this.borderColor = color;
        //圆角边框的宽度
        this.borderWidth = width;
    }

    /**
     * 绘制圆角矩形
     */
    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint boardPaint) {
        //矩形边框范围
        float left = 0;
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the border inside the bitmap; for width 5 the shift is 5 >> 1 = 2 on each side.
        if (borderWidth != 0) {
            left = borderWidth >> 1;//除以2，取保留的整数部分
        }
        RectF rect = new RectF(left, left, width - left, height - left);
        Path path = new Path();
        int tempPos = cornerPos;
        //先调整形状一坨做完在绘制
        float[] rids = new float[8];
        // Walks from the last corner back to the first, taking the lowest bit each time: bit 0
        // fills the x/y pair at index 3 (bottom-left in addRoundRect's order) and bit 3 fills
        // index 0 (top-left). For example, cornerPos 12 (binary 1100) rounds only the two top
        // corners; bits above the fourth are never read.
        for (int i = 3; i >= 0; i--) {
            rids[2 * i] = (tempPos & 1) > 0 ? radius : 0;
            rids[2 * i + 1] = (tempPos & 1) > 0 ? radius : 0;
            tempPos = tempPos >> 1;
        }
        path.addRoundRect(rect, rids, Path.Direction.CW);
        // The fill is drawn first so the stroke lies on top of the image edge.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, boardPaint);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BorderCornerTransformation) {
            BorderCornerTransformation other = (BorderCornerTransformation) o;
            return other.radius == radius && other.cornerPos == cornerPos && other.borderColor == borderColor && other.borderWidth == borderWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + cornerPos * 1000 + borderColor * 100 + borderWidth * 10;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight are not read here.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap bm = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is turned on so pixels outside the rounded path stay transparent.
        bm.setHasAlpha(true);
        bm.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG);
        bp.setColor(borderColor);
        bp.setStyle(Paint.Style.STROKE);//绘制空心圆 或 空心矩形
        bp.setStrokeWidth(borderWidth);

        //绘制圆角矩形
        drawRoundRect(canvas, paint, width, height, bp);
        return bm;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "_" + radius + "_" + cornerPos + "_" + borderColor + "_" + borderWidth).getBytes(Key.CHARSET));
    }
}
