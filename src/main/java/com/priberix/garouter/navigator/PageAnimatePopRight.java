/*
 * Pops back to the page beneath: the current page slides right by its full width, the page beneath
 * slides in from the left, and a black overlay on that page fades from 40% to clear. getInstance
 * shares one lazily created instance, so the fields reflect the latest animate call. When the
 * incoming slide ends, or when cancel stops all three animations, the callback runs once and the
 * overlay is removed.
 */
package com.priberix.garouter.navigator;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageAnimatePopRight extends PageAnimateBase {

    private Runnable callback;

    private View from;

    private View to;

    private View cover;

    private static PageAnimatePopRight gInstance;

    public static PageAnimatePopRight getInstance() {
        if (gInstance == null) {
            gInstance = new PageAnimatePopRight();
        }
        return gInstance;
    }

    private void fireCallbackOnce() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
        // The overlay lives inside to, so to must be a ViewGroup; it is removed after the callback
        // runs.
        if (cover != null) {
            ((ViewGroup) to).removeView(cover);
            cover = null;
        }
    }

    public void animate(View from, View to, Runnable callback) {
        this.callback = callback;
        this.to = to;
        this.from = from;

        // Slides the leaving page from its place to one full width right.
        TranslateAnimation fromAni = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, from.getWidth(),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
        );
        fromAni.setDuration(duration);
        fromAni.setInterpolator(interpolator);
        from.startAnimation(fromAni);

        // The overlay is sized to the leaving page and keeps alpha 1, so only its 0.4 to 0
        // animation sets how dark it looks.
        cover = new View(to.getContext());
        cover.setBackgroundColor(Color.BLACK);
        cover.setAlpha(1.0f);
        ((ViewGroup) to).addView(cover, new ViewGroup.LayoutParams(from.getWidth(), from.getHeight()));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(interpolator);
        cover.startAnimation(alphaAnimation);

        TranslateAnimation translateAnimation;
        // From Lollipop on, the page beneath starts a third of its width to the left, with integer
        // division, so 1080 px gives -360; older versions start it a full width away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, - to.getWidth() / 3,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
        } else {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, - to.getWidth(),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
        }

        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(interpolator);
        // Only this slide carries the listener, so completion follows the incoming page.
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
        to.startAnimation(translateAnimation);
    }

    /**
     * Stops the leaving page, the page beneath and the overlay, then finishes through
     * fireCallbackOnce.
     */
    public void cancel() {
        if (from != null) {
            from.clearAnimation();
            from.setAnimation(null);
        }
        if (to != null) {
            to.clearAnimation();
            to.setAnimation(null);
        }
        if (cover != null) {
            cover.clearAnimation();
            cover.setAnimation(null);
        }
        fireCallbackOnce();
    }

}
