/*
 * A Scroller that stretches or shrinks every startScroll duration by a settable factor, and
 * records the duration it actually used.
 */
package com.priberix.framework.views.carousel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class AutoScrollFactorScroller extends Scroller {

    /**
     * 1.0 keeps the requested duration; values above 1 slow the scroll, values below 1 speed it
     * up.
     */
    private double factor = 1.0;
    private int realDuration;

    public AutoScrollFactorScroller(Context context) {
        super(context);
    }

    public AutoScrollFactorScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public double getFactor() {
        return factor;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //调整当前Duration
        realDuration = (int) (duration * factor);
        super.startScroll(startX, startY, dx, dy, realDuration);
    }

}
