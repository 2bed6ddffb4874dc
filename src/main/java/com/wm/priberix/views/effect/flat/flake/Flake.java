/*
 * Contract for an animated sprite that paints itself and can be stopped.
 */
package com.wm.priberix.views.effect.flat.flake;

import android.graphics.Canvas;

/**
 * 特效
 */
public interface Flake {

    void draw(Canvas canvas);

    void end();
}
