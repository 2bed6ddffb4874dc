/*
 * Pushes a new page in from the right. The current page slides left while a black overlay added
 * inside it darkens from clear to 40%, and the new page slides from one width right into place.
 * All three use the base duration and curve. The listener on the new page's slide runs the
 * callback once and removes the overlay; cancel stops all three before doing the same. The current
 * page must be a ViewGroup to host the overlay.
 */
package com.priberix.garouter.navigator;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageAnimatePushLeft extends PageAnimateBase {

    private Runnable callback;

    private View from;

    private View cover;

    private View to;

    /**
     * Nulls the callback after running it so it cannot fire twice; the overlay is removed from
     * from, where animate placed it.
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

        TranslateAnimation translateAnimation;
        // On Lollipop and later the old page moves only a third of its width, so 1080 px gives
        // -360; earlier versions push it a full width off screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, - from.getWidth() / 3,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
        } else {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, - from.getWidth(),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
        }
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(interpolator);
        from.startAnimation(translateAnimation);

        cover = new View(to.getContext());
        cover.setBackgroundColor(Color.BLACK);
        // MATCH_PARENT covers the whole old page, and alpha 1 leaves the 0 to 0.4 animation to set
        // the darkness.
        cover.setAlpha(1.0f);
        ((ViewGroup) from).addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.4f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(interpolator);
        cover.startAnimation(alphaAnimation);

        // Starts the new page one full width right, just off the right edge, and ends at its
        // laid-out position.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.ABSOLUTE, to.getWidth(),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
        );
        translateAnimation2.setDuration(duration);
        translateAnimation2.setInterpolator(interpolator);
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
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
        to.startAnimation(translateAnimation2);
    }

    /**
     * Stops the old page, the overlay and the new page, then runs the callback and removes the
     * overlay through fireCallbackOnce.
     */
    public void cancel() {
        if (from != null) {
            from.clearAnimation();
            from.setAnimation(null);
        }

        if (cover != null) {
            cover.clearAnimation();
            cover.setAnimation(null);
        }

        if (to != null) {
            to.clearAnimation();
            to.setAnimation(null);
        }
        fireCallbackOnce();
    }

}
