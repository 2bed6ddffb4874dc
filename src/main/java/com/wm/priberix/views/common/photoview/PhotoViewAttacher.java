/*
 * Keeps three matrices: baseMatrix fits the picture into the view, suppMatrix collects the user's
 * zoom and pan, and drawMatrix, rebuilt by apply, is base followed by supp and is what the
 * ImageView draws with. Every touch goes both to a scale detector for pinches and to a gesture
 * detector for drags and taps; each handler edits suppMatrix and then calls apply. update must run
 * once the view has a size and a drawable; until then the picture is drawn at its own size from
 * the top-left corner.
 */
package com.wm.priberix.views.common.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: pinch scales between 1x and {@link #MAX_SCALE}, a drag moves a
 * zoomed picture, a double tap toggles 1x / {@link #MID_SCALE}. A single tap on the picture tells
 * the photo tap listener the tap's position relative to the picture (0..1), a tap beside it
 * onOutsidePhotoTap; the view tap listener hears every single tap with view coordinates.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The view's touch listener is replaced, and the MATRIX scale type is required because
        // other scale types ignore setImageMatrix.
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Acts only when growing below MAX_SCALE or shrinking above 1x; the factor is then
                // clamped so the result stays in 1..3. At 2.5, a factor of 1.4 becomes 1.2 and
                // lands on 3.0; at 1.2, a factor of 0.5 becomes 1/1.2 and lands on 1.0.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    apply();
                }
                // Returning true consumes the step, so the next scale factor is measured from this
                // event rather than from the pinch start.
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed and not pinching; at 1x the drag is not claimed from the
                // parent, which can still page.
                if (getScale() > 1f && !scaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // negating them moves the picture with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                    // Stops the parent from intercepting the rest of this gesture, so a pager does
                    // not page while a zoomed picture is dragged.
                    imageView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below MID_SCALE it zooms to 2x around the tap, otherwise back to 1x: from 1.0
                // the factor is 2.0, and from 3.0 it is 1/3.
                float target = getScale() < MID_SCALE ? MID_SCALE : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // is never also reported as a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                if (onPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // A tap at x 300 on a picture drawn from left 100 with width 400 gives (300 -
                    // 100) / 400 = 0.5. Without a drawable, every tap counts as outside.
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        onPhotoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    /** Fits a new picture (or new view size) to the view, centred, at 1x. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        baseMatrix.reset();
        // Resetting suppMatrix discards any zoom and pan.
        suppMatrix.reset();
        // A missing drawable, an unmeasured view or a drawable without an intrinsic size leaves
        // baseMatrix as the identity. Otherwise CENTER scales uniformly to fit and centres the
        // picture: a 1000x500 picture in a 500x500 view becomes 500x250, starting at top 125.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Reads the x scale of suppMatrix only, so 1 means the fitted size whatever baseMatrix does.
     * The handlers only post uniform scales and translations, so this value is the zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the picture's own bounds through drawMatrix to where it is drawn, in view
        // coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        // supp is applied after base, so pinch focus points and pan distances, which are view
        // coordinates, act on the already fitted picture.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
