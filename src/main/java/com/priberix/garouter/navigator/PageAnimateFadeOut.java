/*
 * Fades and enlarges the outgoing page away, uncovering whatever sits below it. animate stores
 * both views and the callback, then runs one combined alpha 1 to 0 and scale 1 to 1.5 set on the
 * outgoing view only; the incoming view is stored but only touched by cancel. The callback runs
 * once, when the set ends or when cancel clears both views.
 */
package com.priberix.garouter.navigator;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class PageAnimateFadeOut extends PageAnimateBase {

    private Runnable callback;

    private View from;

    private View to;

    /**
     * Nulling after the run keeps a late end event or a repeated cancel from invoking the callback
     * a second time.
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
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0f));
        // The pivot is the view's center, so the page swells evenly outward, for example 400 px
        // wide becomes 600 px.
        animationSet.addAnimation(new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));

        from.startAnimation(animationSet);
    }

    /**
     * Detaches both views' animations, then completes through fireCallbackOnce.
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
