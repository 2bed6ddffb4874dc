package com.wm.priberix.views.zoom.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Zoom header of a pull-to-zoom list: draws its bitmap over the whole view, cropped to the view's
 * aspect. Its natural height is the image height; while the list is pulled down the view grows and
 * the picture is cropped around its bottom edge instead of its centre.
 */
public class ZoomHeaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect destRect = new Rect();
    private Bitmap image;
    private int imageHeight;
    private boolean pullToDown;

    public ZoomHeaderView(Context context) {
        this(context, null);
    }

    public ZoomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        requestLayout();
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            image = bitmap;
            postInvalidate();
        }
    }

    public void setPullToDown(boolean pullToDown) {
        this.pullToDown = pullToDown;
        invalidate();
    }

    /** Drops the bitmap; the header is blank until a new one is set. */
    public void release() {
        image = null;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : imageHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || image.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewRatio = (float) getHeight() / getWidth();
        int srcWidth = image.getWidth();
        int srcHeight = Math.round(srcWidth * viewRatio);
        if (srcHeight > image.getHeight()) {
            srcHeight = image.getHeight();
            srcWidth = Math.round(srcHeight / viewRatio);
        }
        int left = (image.getWidth() - srcWidth) / 2;
        int top = pullToDown ? image.getHeight() - srcHeight : (image.getHeight() - srcHeight) / 2;
        srcRect.set(left, top, left + srcWidth, top + srcHeight);
        destRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(image, srcRect, destRect, paint);
        onDrawOver(canvas);
    }

    /** Drawn over the picture; nothing here. */
    protected void onDrawOver(Canvas canvas) {
    }
}
