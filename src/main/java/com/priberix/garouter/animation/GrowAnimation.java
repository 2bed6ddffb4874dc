/*
 * Plays a short grow-in on a view, scaling it around its centre from 0.86 through 0.92, 0.98 and a
 * slight 1.01 overshoot to 1.0 over one second. The static helpers create an instance and
 * optionally replace the keyframes. animateView then hands them to a KeyframeAnimation that starts
 * on the view right away.
 */
package com.priberix.garouter.animation;

import android.view.View;

/**
 * 向上浮起
 */

public class GrowAnimation {
    private float[] keyframes = new float[]{0.86f, 0.92f, 0.98f, 1.01f, 1.0f};
    private long duration = 1000;

    public static void animate(View target) {
        GrowAnimation growAnimation = new GrowAnimation();
        growAnimation.animateView(target);
    }

    public static void animate(View target, float[] keyframes) {
        GrowAnimation growAnimation = new GrowAnimation();
        growAnimation.setKeyframes(keyframes);
        growAnimation.animateView(target);
    }

    public void animateView(final View view) {
        KeyframeAnimation animation = new KeyframeAnimation() {
            @Override
            protected void applyKeyframe(float time, float value) {
                //设置动画x，y的基准点，中心点
                view.setPivotX(view.getWidth() / 2);
                view.setPivotY(view.getHeight() / 2);
                view.setScaleX(value);
                view.setScaleY(value);
            }
        };
        // KeyframeAnimation.setKeyframes throws a RuntimeException for null or fewer than two
        // frames, so a bad array passed to setKeyframes here only fails at this point.
        animation.setKeyframes(keyframes);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setKeyframes(float[] keyframes) {
        this.keyframes = keyframes;
    }
}
