/*
 * Fades and scales the incoming page into place while the outgoing page is left untouched. animate
 * stores both views and the callback, then runs one combined alpha 0 to 1 and scale 0.5 to 1 set
 * on the incoming view. The callback runs once, when that set ends or when cancel clears both
 * views' animations, whichever comes first.
 */
package com.priberix.garouter.navigator;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class PageAnimateFadeIn extends PageAnimateBase {

    private Runnable callback;

    private View from;

    private View to;

    /**
     * Runs the stored callback and then nulls it, so an end event after cancel, or a second
     * cancel, does not run it again.
     */
    private void fireCallbackOnce() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    public void animate(View from, View to, Runnable callback) {
        this.callback = callback;
        this.from = from;
        this.to = to;

        // true makes both child animations use the set's interpolator, which is the base
        // quarter-circle curve.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(duration);
        animationSet.setInterpolator(interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("PageAni", "PushLeft end callback");
                fireCallbackOnce();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.addAnimation(new AlphaAnimation(0f, 1.0f));
        // The pivot is 0.5 of the view's own width and height, so the page grows from half size
        // about its center.
        animationSet.addAnimation(new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));

        to.startAnimation(animationSet);
    }

    /**
     * Stops any animation on both views and then runs the callback, so callers still get
     * completion when the transition is cut short.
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
        fireCallbackOnce();
    }
}
