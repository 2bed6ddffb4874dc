/*
 * Slides a page down off screen while a black overlay on the page beneath fades from 40% to clear.
 * getInstance hands out one lazily created shared instance, so its fields hold the state of the
 * latest animate call. The overlay is added inside the page beneath, which must be a ViewGroup.
 * fireCallbackOnce removes it and runs the callback once, either when the slide ends or from
 * cancel.
 */
package com.priberix.garouter.navigator;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageAnimatePopBottom extends PageAnimateBase {

    private Runnable callback;

    private View animateHost;

    private View to;

    private View cover;

    private static PageAnimatePopBottom gInstance;

    public static PageAnimatePopBottom getInstance() {
        if (gInstance == null) {
            gInstance = new PageAnimatePopBottom();
        }
        return gInstance;
    }

    /**
     * Removes the overlay even when the callback already ran, and nulls both, so repeated calls do
     * nothing.
     */
    private void fireCallbackOnce() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
        if (cover != null) {
            ((ViewGroup) to).removeView(cover);
            cover = null;
        }
    }

    public void animate(View animateHost, View to, Runnable callback) {
        this.callback = callback;
        this.to = to;

        // Moves down from its own position by the host's height, ending just past its bottom edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, animateHost.getHeight()
        );
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fireCallbackOnce();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animateHost.startAnimation(translateAnimation);
        this.animateHost = animateHost;

        cover = new View(to.getContext());
        cover.setBackgroundColor(Color.BLACK);
        // The view's alpha stays 1; the visible 0.4 to 0 fade comes from the AlphaAnimation below.
        cover.setAlpha(1.0f);
        ((ViewGroup) to).addView(cover, new ViewGroup.LayoutParams(animateHost.getWidth(), animateHost.getHeight()));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(interpolator);
        cover.startAnimation(alphaAnimation);
    }

    /**
     * Clears the host's animation only when one is attached, then finishes through
     * fireCallbackOnce, which also removes the overlay.
     */
    public void cancel() {
        if (animateHost != null && animateHost.getAnimation() != null) {
            animateHost.clearAnimation();
            animateHost.setAnimation(null);
        }
        fireCallbackOnce();
    }
}
