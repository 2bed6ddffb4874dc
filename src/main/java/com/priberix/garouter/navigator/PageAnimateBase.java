/*
 * Shared 400 ms duration and quarter-circle ease-out curve used by the page transition animations
 * that extend this class.
 */
package com.priberix.garouter.navigator;

import android.view.animation.DecelerateInterpolator;

import com.priberix.garouter.protocol.GAPageAnimate;

public abstract class PageAnimateBase implements GAPageAnimate {

    /**
     * 持续的时间
     */
    protected long duration = 400;

    /**
     * 动画
     */
    protected DecelerateInterpolator interpolator = new DecelerateInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Maps t to sqrt(1 - (t - 1)^2), so 0 gives 0, 0.5 gives about 0.87 and 1 gives 1,
            // which is a fast start that slows near the end.
            input -= 1.0f;
            return (float)Math.sqrt(1 - input * input);
        }
    };
}
