/*
 * Pushes a new page up from the bottom over the current one: the new page slides from one height
 * below into place while a black overlay inside the current page darkens from clear to 40%. The
 * listener on the new page's slide, or cancel, runs the callback once and removes the overlay. The
 * current page hosts the overlay, so it must be a ViewGroup.
 */
package com.priberix.garouter.navigator;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageAnimatePushTop extends PageAnimateBase {

    private Runnable callback;

    private View from;

    private View to;

    private View cover;

    /**
     * Runs the callback at most once, then takes the overlay back out of from.
     */
    private void fireCallbackOnce() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
        if (cover != null) {
            ((ViewGroup) from).removeView(cover);
            cover = null;
        }
    }

    public void animate(View from, View to, Runnable callback) {
        this.callback = callback;
        this.from = from;
        this.to = to;

        // The current page moves from 1 pixel down back to its place, so it stays nearly still
        // during the push.
        TranslateAnimation fromAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 1,
                Animation.ABSOLUTE, 0
        );
        fromAnimation.setDuration(duration);
        fromAnimation.setInterpolator(interpolator);
        from.startAnimation(fromAnimation);

        cover = new View(to.getContext());
        cover.setBackgroundColor(Color.BLACK);
        cover.setAlpha(1.0f);
        ((ViewGroup) from).addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.4f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(interpolator);
        cover.startAnimation(alphaAnimation);

        // Starts the new page one full height below its laid-out position, so a 1920 px page
        // starts 1920 px down and ends at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, to.getHeight(),
                Animation.ABSOLUTE, 0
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
        to.startAnimation(translateAnimation);
    }

    /**
     * Stops the old page, the new page and the overlay, then finishes through fireCallbackOnce,
     * which makes a repeated cancel do nothing more.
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
