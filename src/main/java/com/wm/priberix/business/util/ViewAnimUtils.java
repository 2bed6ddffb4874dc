/*
 * Builds and starts short view animations: slides, rotating and sideways shakes, scale pulses, a
 * fade-in followed by an endless bob, and a rise-and-fade. Each method starts its own animation,
 * except createSlideAnimator, which returns an unstarted AnimatorSet that the caller must start.
 * Most methods use property animators, which set the view's real properties; fadeInFloat uses the
 * older view Animation classes.
 */
package com.wm.priberix.business.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;

/**
 * 动画工具类
 */
public class ViewAnimUtils {
    /**
     * Direction codes for createSlideAnimator; any other value, such as 0, means no movement on
     * that axis.
     */
    public static final int SLIDE_LEFT = 100;
    public static final int SLIDE_RIGHT = 101;
    public static final int SLIDE_UP = 102;
    public static final int SLIDE_DOWN = 103;

    /**
     * Animates the absolute x and y from the values read now, so if the view moves before the set
     * starts, it jumps back to these start values. For example, SLIDE_LEFT, SLIDE_DOWN and 50 move
     * the view from (x, y) to (x - 50, y + 50); passing a vertical code as xDirection leaves x
     * unchanged.
     */
    public static AnimatorSet createSlideAnimator(View target, int xDirection, int yDirection, float slidePixels, Animator.AnimatorListener listener) {
        float valueX = 0;
        if (xDirection == SLIDE_LEFT) {
            valueX = 0 - slidePixels;
        } else if (xDirection == SLIDE_RIGHT) {
            valueX = slidePixels;
        }

        float valueY = 0;
        if (yDirection == SLIDE_UP) {
            valueY = 0 - slidePixels;
        } else if (yDirection == SLIDE_DOWN) {
            valueY = slidePixels;
        }

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(target, "x", target.getX(), target.getX() + valueX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(target, "y", target.getY(), target.getY() + valueY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        return animatorSet;
    }



    public static void playRotateShake(View view, float angle, long time) {
        if (view == null) {
            return;
        }
        // Keyframes fall on every tenth of the duration and swing in alternating directions with
        // shrinking size, passing 0 at the midpoint. With angle 10 the rotation visits 0, -10, 9,
        // -7, 4, 0, -8, 7.2, -5.6 and 3.2, then ends at 0 degrees.
        Keyframe keyframe1 = Keyframe.ofFloat(0F, 0F);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1F, -angle);
        Keyframe keyframe3 = Keyframe.ofFloat(0.2F, 0.9F * angle);
        Keyframe keyframe4 = Keyframe.ofFloat(0.3F, -0.7F * angle);
        Keyframe keyframe5 = Keyframe.ofFloat(0.4F, 0.4F * angle);
        Keyframe keyframe6 = Keyframe.ofFloat(0.5F, 0);
        Keyframe keyframe7 = Keyframe.ofFloat(0.6F, -0.8F * angle);
        Keyframe keyframe8 = Keyframe.ofFloat(0.7F, 0.72F * angle);
        Keyframe keyframe9 = Keyframe.ofFloat(0.8F, -0.56F * angle);
        Keyframe keyframe10 = Keyframe.ofFloat(0.9F, 0.32F * angle);
        Keyframe keyframe11 = Keyframe.ofFloat(1.0F, 0);

        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10, keyframe11);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotate);
        objectAnimator.setDuration(time);
        objectAnimator.start();
    }

    public static void playPulseRotate(View view, float scaleX1, float scaleX2, float angle, long time) {
        if (view == null) {
            return;
        }

        float start = 1.0f;
        float end = 1.0f;

        // X and Y share the same keyframes, so the view scales evenly: from 1 to scaleX1 at a
        // quarter of the time, then to scaleX2 at half, held until three quarters, then back to 1.
        // With time 1000, scaleX2 is held from 500 to 750 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, start), Keyframe.ofFloat(0.25f, scaleX1), Keyframe.ofFloat(0.5f, scaleX2), Keyframe.ofFloat(0.75f, scaleX2), Keyframe.ofFloat(1, end));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, start), Keyframe.ofFloat(0.25f, scaleX1), Keyframe.ofFloat(0.5f, scaleX2), Keyframe.ofFloat(0.75f, scaleX2), Keyframe.ofFloat(1, end));


        // Unlike playRotateShake, the rotation keeps its full size, flipping between -angle and
        // angle every tenth and returning to 0 only at the end, while the scale keyframes run in
        // the same animator.
        Keyframe keyframe1 = Keyframe.ofFloat(0F, 0F);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1F, -angle);
        Keyframe keyframe3 = Keyframe.ofFloat(0.2F, angle);
        Keyframe keyframe4 = Keyframe.ofFloat(0.3F, -angle);
        Keyframe keyframe5 = Keyframe.ofFloat(0.4F, angle);
        Keyframe keyframe6 = Keyframe.ofFloat(0.5F, -angle);
        Keyframe keyframe7 = Keyframe.ofFloat(0.6F, angle);
        Keyframe keyframe8 = Keyframe.ofFloat(0.7F, -angle);
        Keyframe keyframe9 = Keyframe.ofFloat(0.8F, angle);
        Keyframe keyframe10 = Keyframe.ofFloat(0.9F, -angle);
        Keyframe keyframe11 = Keyframe.ofFloat(1.0F, 0);

        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10, keyframe11);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        objectAnimator.setDuration(time);
        objectAnimator.start();
    }


    public static void playScaleBounce(ImageView targetView) {
        // Grows both axes to 1.5 and back to 1 over 400 ms, with the two animators starting
        // together.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0F, 1.5F, 1.0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0F, 1.5F, 1.0F);
        animator1.setDuration(400);
        animator2.setDuration(400);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }



    public static void shake(View view, float x, long time) {
        if (view == null) {
            return;
        }
        // Moves translationX between -x and x every tenth of time without shrinking, starting and
        // ending at 0 so the view settles where it began.
        Keyframe keyframe1 = Keyframe.ofFloat(0F, 0F);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1F, -x);
        Keyframe keyframe3 = Keyframe.ofFloat(0.2F, x);
        Keyframe keyframe4 = Keyframe.ofFloat(0.3F, -x);
        Keyframe keyframe5 = Keyframe.ofFloat(0.4F, x);
        Keyframe keyframe6 = Keyframe.ofFloat(0.5F, -x);
        Keyframe keyframe7 = Keyframe.ofFloat(0.6F, x);
        Keyframe keyframe8 = Keyframe.ofFloat(0.7F, -x);
        Keyframe keyframe9 = Keyframe.ofFloat(0.8F, x);
        Keyframe keyframe10 = Keyframe.ofFloat(0.9F, -x);
        Keyframe keyframe11 = Keyframe.ofFloat(1.0F, 0);

        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10, keyframe11);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotate);
        objectAnimator.setDuration(time);
        objectAnimator.start();
    }

    public static void fadeInFloat(final Context context, final View view) {
        // setFillAfter keeps the view fully visible at the end of the fade until the listener
        // below replaces the animation.
        AlphaAnimation mShowAlphaAnim = new AlphaAnimation(0.0F, 1.0F);
        mShowAlphaAnim.setDuration(340);
        mShowAlphaAnim.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(mShowAlphaAnim);
        mShowAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the 340 ms fade-in, the view bobs up by 7dp and back, 600 ms each way,
                // repeating without end until its animation is cleared; clearAnimation first stops
                // the finished fade.
                TranslateAnimation mTranAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, - AndroidUtil.dp2px(context, 7));
                mTranAnim.setDuration(600);
                mTranAnim.setRepeatMode(TranslateAnimation.REVERSE);
                mTranAnim.setRepeatCount(Animation.INFINITE);
                view.clearAnimation();
                view.startAnimation(mTranAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public static void playDoubleScale(ImageView imgView1, ImageView imgView2) {
        // imgView1 pulses to 1.2 over 250 ms while imgView2 pulses to 1.5 over 400 ms; all four
        // start together, so the set ends after 400 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgView1, "scaleX", 1.0F, 1.2F, 1.0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgView1, "scaleY", 1.0F, 1.2F, 1.0F);
        animator1.setDuration(250);
        animator2.setDuration(250);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imgView2, "scaleX", 1.0F, 1.5F, 1.0F);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imgView2, "scaleY", 1.0F, 1.5F, 1.0F);
        animator3.setDuration(400);
        animator4.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3).with(animator4);
        animatorSet.start();
    }

    public static void playTranslateFade(ImageView imgView) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgView, "translationY", 0.0F, -150.0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgView, "alpha", 1.0F, 0.0F);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imgView, "translationY", -150.0F, 0.0F);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imgView, "alpha", 0.0F, 1.0F);

        // The steps run in turn: rise 150 pixels over 800 ms, fade out over 300 ms, then jump back
        // and reappear in 1 ms each. That is about 1102 ms in all and leaves the view where and as
        // it started.
        animator1.setDuration(800);
        animator2.setDuration(300);
        animator3.setDuration(1);
        animator4.setDuration(1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).before(animator2);
        animatorSet.play(animator2).before(animator3);
        animatorSet.play(animator3).before(animator4);
        animatorSet.start();
    }

    public static void slideTextX(TextView textView, int margin) {
        // Always starts from translationX 0, so a repeated call first snaps the text back, then
        // slides it left by margin pixels over 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", 0.0F, -margin);
        animator.setDuration(800);
        animator.start();
    }
}
