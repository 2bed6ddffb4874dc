/*
 * A mutable 2D vector for the collision code: normalize, perpendicular and scale change it in
 * place, so callers make a copy before each.
 */
package com.wm.priberix.pages.mine.user.view.ball;

import android.graphics.PointF;

public class Vector2D {
    private float x;
    private float y;

    public Vector2D(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * Points from the first point to the second, that is, position2 minus position.
     */
    public Vector2D(PointF position, PointF position2) {
        super();
        this.x = position2.x - position.x;
        this.y = position2.y - position.y;
    }

    public float length() {
        return (float) Math.sqrt((float) (Math.pow(x, 2) + Math.pow(y, 2)));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * A zero vector is left unchanged rather than divided by zero.
     */
    public void normalize() {
        float length = length();
        if (length != 0) {
            this.x = x / length;
            this.y = y / length;
        }
    }

    /**
     * Normalizes, then rotates by 90 degrees; for example, (3, 4) becomes (-0.8, 0.6).
     */
    public void perpendicular() {
        this.normalize();
        float tmp = this.x;
        this.x = -this.y;
        this.y = tmp;
    }

    /**
     * Multiplies both components by the factor.
     */
    public void scale(float factor) {
        this.x = this.x * factor;
        this.y = this.y * factor;
    }

    public static float dot(Vector2D v1, Vector2D v2) {
        // 基于点乘的积累
        return v1.x * v2.x + v1.y * v2.y;
    }

}
