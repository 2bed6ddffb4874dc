/*
 * A Fresco postprocessor that returns a copy of the decoded bitmap with rounded corners. It paints
 * an opaque mask shape onto a new bitmap of the source's size, then draws the source with SRC_IN
 * so only pixels under the mask remain. The two flags choose rounding at both ends, at the top
 * only or at the bottom only. When a display size is given, the radius is scaled from display
 * units to source pixels.
 */
package com.priberix.framework.utils.fresco;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class CornerRadiusPostprocessor extends BasePostprocessor {


    /**
     * The radius is in the same units as imageWidth and imageHeight, and process scales it to
     * source pixels.
     */
    private int radius;
    private int imageWidth;
    private int imageHeight;

    private boolean topRadius;//默认是上下都有弧度
    private boolean bottomRadius;


    /**
     * Both flags stay false here, and process treats equal flags as all four corners rounded.
     */
    public CornerRadiusPostprocessor(int imageWidth, int imageHeight, int radius) {

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.radius = radius;
    }


    public CornerRadiusPostprocessor(int imageWidth, int imageHeight, int radius, boolean topRadius, boolean bottomRadius) {

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.radius = radius;
        this.topRadius = topRadius;
        this.bottomRadius = bottomRadius;
    }


    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {

        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();


        int realRadius = radius;


        // With imageWidth or imageHeight at 0 the radius is taken as source pixels. Example:
        // radius 10 for a 200-wide view on an 800-wide source gives 10*800/200 = 40. Only the
        // width sets the scale, and integer division truncates the result.
        if (this.imageWidth != 0 && this.imageHeight != 0) {

            realRadius = realRadius * sourceWidth / this.imageWidth;

        }

        //创建一个和原图宽高一样的bitmap
        CloseableReference<Bitmap> outReference = bitmapFactory.createBitmap(sourceWidth, sourceHeight);

        // The finally block releases this method's own reference to the output, while the clone
        // returned below keeps the bitmap alive for the caller.
        try {
            Bitmap reBitmap = outReference.get();
            Canvas canvas = new Canvas(reBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            if (topRadius == bottomRadius) {
                RectF rectF = new RectF(0.0f, 0.0f, sourceWidth, sourceHeight);
                //先画一个圆角矩形
                canvas.drawRoundRect(rectF, realRadius, realRadius, paint);
            } else if (topRadius) {
                // A rounded strip 2×radius high at the top gives the round top corners. The plain
                // rect from radius down to the full height fills the rest square, so the bottom
                // corners stay square.
                RectF rectF = new RectF(0.0f, 0.0f, sourceWidth, realRadius * 2);
                //先画一个圆角矩形
                canvas.drawRoundRect(rectF, realRadius, realRadius, paint);

                // SRC_OVER is ordinary drawing, so the rect just adds to the opaque mask.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

                Rect rectF2 = new Rect(0, realRadius, sourceWidth, sourceHeight);

                canvas.drawRect(rectF2, paint);
            } else {
                // Mirrors the top-only case: a square block down to height minus radius, then a
                // rounded strip 2×radius high at the bottom.
                Rect rectF1 = new Rect(0, 0, sourceWidth, sourceHeight - realRadius);

                canvas.drawRect( rectF1 , paint );

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

                RectF rectF = new RectF(0.0f, sourceHeight - realRadius*2, sourceWidth, sourceHeight);
                //画一个圆角矩形
                canvas.drawRoundRect(rectF, realRadius, realRadius, paint);
            }

            //把原图绘制到新的bitmap中，并显示交集部分
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Using the same rect as source and destination copies the bitmap 1:1 with no scaling,
            // and SRC_IN then keeps source pixels only where the mask was painted.
            Rect rect = new Rect(0, 0, sourceWidth, sourceHeight);
            canvas.drawBitmap(sourceBitmap, rect, rect, paint);

            //返回新的bitmap
            return CloseableReference.cloneOrNull(outReference);
        } finally {
            CloseableReference.closeSafely(outReference);
        }
    }
}
