/*
 * Shows a cart price change as a short animated sprite: the view pops in with the old price, the
 * old price then slides out while the new one slides in, and finally the whole view fades out and
 * leaves the layout. showPrices is the entry point. It fills both text views, records the
 * direction in rising and stores the callback in endCallback, then starts the pop-in. Each later
 * step is chained from the previous animation's end listener through postDelayed, so the values
 * set in showPrices are read later on the view's thread.
 */
package com.wm.priberix.pages.shopcart;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wm.priberix.R;
import com.wm.priberix.business.util.MoneyFormat;

public class CartSpriteView extends LinearLayout {

    /**
     * Set by showPrices to true when the new price is greater than or equal to the old one.
     * playSpriteAnimation uses it to pick which pair of slide animations to run.
     */
    private boolean rising = true;
    private AnimationSet popInAnimation;
    private Animation slideInFromLeft;
    private Animation slideOutToRight;
    private Animation slideInFromRight;
    private Animation slideOutToLeft;
    private TextView firstPriceView;
    private TextView secondPriceView;
    private Animation fadeOutAnimation;
    /**
     * Runs once, after fadeOutAnimation ends. Each showPrices call replaces it.
     */
    private Runnable endCallback;

    public CartSpriteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAnimations();
    }

    public CartSpriteView(Context context) {
        super(context);
        initViews();
        initAnimations();
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Passing false keeps the scale's own ElasticInterpolator while the alpha uses the
        // default. The 600 ms duration set on the set applies to both children.
        popInAnimation = new AnimationSet(false);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        // Scales from 0 to full size around the view's own center, at pivot 0.5, 0.5 relative to
        // itself.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new ElasticInterpolator());

        popInAnimation.addAnimation(alpha);
        popInAnimation.addAnimation(scale);
        popInAnimation.setDuration(600);
        popInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Holds the popped-in old price on screen for 300 ms before the swap starts.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSpriteAnimation();
                    }
                }, 300);
            }
        });

        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE removes the sprite from layout rather than only hiding it. The callback
                // runs only after the view is already gone.
                setVisibility(GONE);
                if (endCallback != null) {
                    endCallback.run();
                }
            }
        });

        // Only Y moves: the view starts 0.7 of the parent's height above its place and settles at
        // 0, while X stays at 0.
        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -0.7f,
                Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromLeft.setInterpolator(new DecelerateInterpolator());
        slideInFromLeft.setDuration(300);

        // Moves the old price down by a full parent height, with X unchanged.
        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);

        slideOutToRight.setDuration(300);
        slideOutToRight.setInterpolator(new DecelerateInterpolator());
        slideOutToRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the old price so it does not reappear at its resting place once the
                // translation ends. The sprite then waits 600 ms before fading.
                firstPriceView.setVisibility(INVISIBLE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(fadeOutAnimation);
                    }
                }, 600);

            }
        });

        // Starts 0.7 of the parent's height below its place and rises to 0.
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.7f,
                Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromRight.setInterpolator(new DecelerateInterpolator());
        slideInFromRight.setDuration(300);

        // Moves the old price up by a full parent height.
        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f);

        slideOutToLeft.setDuration(300);
        slideOutToLeft.setInterpolator(new DecelerateInterpolator());
        slideOutToLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                firstPriceView.setVisibility(INVISIBLE);
                // On this path the wait before fading is 400 ms, against 600 ms after
                // slideOutToRight.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(fadeOutAnimation);
                    }
                }, 400);
            }
        });

    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_cart_sprite, this);
        firstPriceView = findViewById(R.id.tv_cart_price);
        firstPriceView.getPaint().setFakeBoldText(true);
        secondPriceView = findViewById(R.id.tv_cart_remark);
        secondPriceView.getPaint().setFakeBoldText(true);
    }

    /**
     * Moves the old price out and the new one in; the direction depends on whether the price rose.
     */
    private void playSpriteAnimation() {
        // Shown only now, because showPrices left it INVISIBLE during the pop-in.
        secondPriceView.setVisibility(VISIBLE);
        // Example: before 500 and after 450 make rising false, so the new price drops in from
        // above while the old one moves down. Going from 450 to 500 takes this branch instead: the
        // new price rises from below and the old one moves up.
        if (rising) {
            secondPriceView.startAnimation(slideInFromRight);
            firstPriceView.startAnimation(slideOutToLeft);

        } else {
            secondPriceView.startAnimation(slideInFromLeft);
            firstPriceView.startAnimation(slideOutToRight);
        }
    }

    /**
     * @param before   before price, in cents
     * @param afterFee after price, in cents
     */
    public void showPrices(long before, long afterFee, Runnable endCallback) {
        this.endCallback = endCallback;

        // Equal prices fall into the else branch and count as rising.
        if (before > afterFee) {
            rising = false;
        } else {
            rising = true;
        }
        setVisibility(VISIBLE);
        firstPriceView.setVisibility(VISIBLE);
        secondPriceView.setVisibility(INVISIBLE);

        // Cents are divided by 100 as a double, so 1234 reaches formatTwoDecimals as 12.34, and
        // the result is prefixed with "$ ".
        String price = "$ " + MoneyFormat.formatTwoDecimals(afterFee / 100d);
        SpannableString afterString = new SpannableString(price);
        // The span starts at index 1, so everything after the "$" (the space and the amount) is
        // drawn 1.3 times larger, while the dollar sign keeps the base size.
        afterString.setSpan(new RelativeSizeSpan(1.3f), 1, afterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        secondPriceView.setText(afterString);

        String beforePrice = "$ " + MoneyFormat.formatTwoDecimals(before / 100d);
        SpannableString beforeString = new SpannableString(beforePrice);
        beforeString.setSpan(new RelativeSizeSpan(1.3f), 1, beforeString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        firstPriceView.setText(beforeString);
        // The pop-in runs on the whole sprite, not on one text view. When it ends, its listener
        // starts the slide step.
        startAnimation(popInAnimation);
    }


    /**
     * Replaces getInterpolation outright, so none of BounceInterpolator's curve is used. The
     * result is 2^(-10t)·sin((t − period/4)·2π/period) + 1, a decaying oscillation that overshoots
     * 1 and then settles.
     */
    class ElasticInterpolator extends BounceInterpolator {
        private float period = 0.5f;

        @Override
        public float getInterpolation(float input) {
            // With period 0.5, t=0 gives sin(−π/2)+1 = 0, and t=1 gives 2^−10·sin(3.5π)+1 = 1 −
            // 1/1024 ≈ 0.999. The scale therefore starts at 0 and ends just short of full size.
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
        }

    }

}
