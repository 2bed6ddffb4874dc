/*
 * Pairs an AppCompatImageView with a PhotoViewAttacher and passes the tap listeners on to it. It
 * asks the attacher to refit the picture whenever the drawable or the view size changes, which
 * also resets any zoom to 1x.
 */
package com.wm.priberix.views.common.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with pinch zoom, drag and double-tap zoom (see {@link PhotoViewAttacher}).
 */
public class PhotoView extends AppCompatImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call setImageDrawable, for example for an android:src
        // attribute, before attacher is assigned; the check avoids a NullPointerException there.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new fit, because the base matrix is computed from the view's width
        // and height.
        attacher.update();
    }
}
