/*
 * Keeps one bitmap and draws it through a matrix made from a fit scale times a user zoom, followed
 * by a pan offset. fitOffsets is where the scale is recomputed and the offsets are clamped; it
 * runs after every drag and double tap, on each size change and before each draw. A
 * GestureDetector turns a drag into panning, a double tap into a zoom toggle and a confirmed
 * single tap into a click.
 */
package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a long image across the view's width, panned up and down by dragging; a double tap zooms
 * in and out when zoom is enabled. Plain version: the whole bitmap is drawn, without tiles.
 */
public class SubsamplingScaleImageView extends View {

    /** Minimum scale types: fit inside the view, or fill (crop) it. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is drawn scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector detector;
    private Bitmap bitmap;
    private boolean quickScaleEnabled = true;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float doubleTapZoomDpi = 160;
    /**
     * scale is derived as baseScale() × zoom and is written only by fitOffsets; zoom is the user's
     * factor on top of the fit.
     */
    private float scale;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the following moves and taps of the
                // gesture coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled) {
                    return false;
                }
                // The detector reports distance as the previous point minus the current one, so
                // subtracting it moves the image along with the finger.
                offsetX -= dx;
                offsetY -= dy;
                fitOffsets();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !quickScaleEnabled) {
                    return false;
                }
                // Zooms to the density given in dpi (relative to the screen's), or back to 1.
                float target = getResources().getDisplayMetrics().densityDpi / doubleTapZoomDpi;
                // Any zoom above 1 goes back to 1. Otherwise the density ratio is used, but never
                // less than 2: 480dpi over 160 gives 3, while 240dpi gives 1.5 and so becomes 2.
                zoom = zoom > 1f ? 1f : Math.max(target, 2f);
                fitOffsets();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only once no second tap follows, so a click listener
                // on this view does not fire for a double tap.
                return performClick();
            }
        });
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        bitmap = imageSource.getBitmap();
        // A saved state with a positive scale sets the starting zoom, otherwise it is 1. The
        // offsets reset to 0 and get centred or clamped at the next fitOffsets.
        zoom = state != null && state.getScale() > 0 ? state.getScale() : 1f;
        offsetX = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = durationMs;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        // A non-positive dpi falls back to 160, which also keeps the double-tap division from
        // dividing by zero.
        this.doubleTapZoomDpi = dpi > 0 ? dpi : 160;
    }

    private float baseScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        float sx = getWidth() * 1f / bitmap.getWidth();
        float sy = getHeight() * 1f / bitmap.getHeight();
        // With a 1080×1920 view and a 1080×6000 bitmap, sx is 1 and sy is 0.32. Inside mode takes
        // 0.32, so the whole image shows; crop mode takes 1, so the width fills and the height
        // pans. With no bitmap or no size yet, the base scale is 1.
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void fitOffsets() {
        if (bitmap == null) {
            return;
        }
        scale = baseScale() * zoom;
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // On an axis where the scaled image is no larger than the view, it is centred. Otherwise
        // the offset stays between (view − image) and 0, so no empty band shows at either end; a
        // 6000px-tall image in a 1920px view allows offsetY from −4080 to 0.
        offsetX = w <= getWidth() ? (getWidth() - w) / 2 : Math.min(0, Math.max(getWidth() - w, offsetX));
        offsetY = h <= getHeight() ? (getHeight() - h) / 2 : Math.min(0, Math.max(getHeight() - h, offsetY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector goes first, and because onDown returns true the rest of the gesture is
        // handled there.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputing here makes the next drag clamp against the new fit before any draw happens.
        fitOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        fitOffsets();
        matrix.reset();
        matrix.postScale(scale, scale);
        // Scaling first and translating after means the offsets are in view pixels, not bitmap
        // pixels.
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
