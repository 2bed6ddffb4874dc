package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Scale, center and orientation of a displayed image.
 */
public class ImageViewState implements Serializable {

    private float scale;
    private float centerX;
    private float centerY;
    private int orientation;

    /**
     * Create a new instance, with scale and center specified.
     * @param scale the scale of the displayed image.
     * @param center the center point of the displayed image.
     * @param orientation the orientation of the displayed image.
     */
    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        // center is read into two floats at once, so a null center throws here and later changes
        // to that PointF do not change this state.
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    /**
     * Get the image center.
     * @return the center of the displayed image.
     */
    public PointF getCenter() {
        // A new PointF is returned on each call, so callers may change it without affecting the
        // stored center.
        return new PointF(centerX, centerY);
    }

    /**
     * Get the image orientation.
     * @return the orientation of the displayed image.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Get the image scale.
     * @return the scale of the displayed image.
     */
    public float getScale() {
        return scale;
    }

}
