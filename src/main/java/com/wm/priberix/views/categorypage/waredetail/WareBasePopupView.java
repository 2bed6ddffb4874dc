/*
 * Shows a content view supplied by a subclass over a translucent mask that fills this frame. The
 * content slides in from the bottom or top edge while the mask fades in. show() fetches the
 * content from getContentView(), moves it into rlRoot and runs a 250 ms enter animation.
 * animateHide(), dismissIfShowing() and a tap on the mask run the mirrored exit animation, and the
 * frame is hidden when it ends. The isAnimating flag is set when an animation starts and cleared
 * when it ends or is cancelled, and while it is set both calls return early; an optional
 * LifeListener hears when each animation finishes.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;

/**
 * Subclasses only supply getContentView(); layout, animation and dismissal all happen here.
 */
public abstract class WareBasePopupView extends FrameLayout implements View.OnClickListener {

    /**
     * Slide direction: true moves the content in and out below the screen, false above it. It is
     * read on each show and hide, so changing it between them makes the content leave on the other
     * side.
     */
    private boolean fromBottom = true;
    BasePage page;
    View content, maskView;
    LayoutInflater inflater;
    RelativeLayout rlRoot;
    LifeListener lifeListener;
    /**
     * True from an animation's start until it ends or is cancelled; show() and animateHide()
     * ignore calls while it is set.
     */
    boolean isAnimating;
    /**
     * screenHeight is the slide distance in pixels, read once at construction; maskColor is the
     * translucent background the mask gets on each show and hide.
     */
    int screenHeight, maskColor;

    public WareBasePopupView(Context context) {
        super(context);
        initView(context);
    }

    public WareBasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflates the shared popup layout straight into this frame, so rl_root and mask_view
        // become its children.
        inflater.inflate(R.layout.view_ware_coupon_popup, this);

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        maskView = findViewById(R.id.mask_view);
        // Tapping the mask outside the content dismisses the popup through onClick.
        maskView.setOnClickListener(this);

        // Starts hidden; only show() makes it visible.
        setVisibility(GONE);

        screenHeight = AndroidUtil.getScreenHeight(getContext());
        maskColor = getResources().getColor(com.priberix.framework.R.color.bg_translucent);

        isAnimating = false;
    }

    /**
     * Returns true and starts the hide when visible, false otherwise. True is also returned when
     * an animation is already running and animateHide ignores the call.
     */
    public boolean dismissIfShowing() {
        if (getVisibility() == View.VISIBLE) {
            animateHide();
            return true;
        }
        return false;
    }

    /**
     * Does nothing while an animation runs or when the subclass returns no content; the page is
     * stored only after both checks pass.
     */
    public void show(BasePage page) {
        if (isAnimating) {
            return;
        }
        content = getContentView();
        if (content == null) {
            return;
        }
        this.page = page;
        setVisibility(VISIBLE);
        maskView.setBackgroundColor(maskColor);
        // A view can have only one parent, so the content is detached from any earlier one before
        // addView; this lets a subclass return the same view on every show.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        rlRoot.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ObjectAnimator maskViewOA = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
        ObjectAnimator contentViewAlphaOA = ObjectAnimator.ofFloat(content, "alpha", 0.8f, 1);
        // Enter slide: with screenHeight 1920 and fromBottom true, translationY goes from 1920 to
        // 0, so the content rises from just below the screen; with fromBottom false it starts at
        // -1920 and drops into place.
        ObjectAnimator contentViewTYOA = fromBottom ? ObjectAnimator.ofFloat(content, "translationY", screenHeight, 0) : ObjectAnimator.ofFloat(content, "translationY", -screenHeight, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators run together for 250 ms.
        animatorSet.setDuration(250);
        animatorSet.playTogether(maskViewOA, contentViewAlphaOA, contentViewTYOA);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onShown fires only on completion; a cancel clears the flag without notifying.
                isAnimating = false;
                if (lifeListener != null) {
                    lifeListener.onShown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }
        });
        animatorSet.start();
    }

    /**
     * Mirrors show(). It needs content from an earlier show() and ignores calls during an
     * animation.
     */
    public void animateHide() {
        if (isAnimating) {
            return;
        }
        if (content == null) {
            return;
        }
        maskView.setBackgroundColor(maskColor);

        ObjectAnimator maskViewOA = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        ObjectAnimator contentViewAlphaOA = ObjectAnimator.ofFloat(content, "alpha", 1, 0.8f);
        // Exit slide: with screenHeight 1920 and fromBottom true, translationY goes from 0 to
        // 1920, moving the content off the bottom edge.
        ObjectAnimator contentViewTYOA = fromBottom ? ObjectAnimator.ofFloat(content, "translationY", 0, screenHeight) : ObjectAnimator.ofFloat(content, "translationY", 0, -screenHeight);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(maskViewOA, contentViewAlphaOA, contentViewTYOA);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The frame is hidden only once the exit animation completes; after a cancel it
                // stays visible and onHidden is not called.
                setVisibility(GONE);
                isAnimating = false;
                if (lifeListener != null) {
                    lifeListener.onHidden();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // Checks the id so that a click on any other view using this listener does not dismiss.
        if (v.getId() == R.id.mask_view) {
            animateHide();
        }
    }

    public void setFromBottomOrTop(boolean fromBottom) {
        this.fromBottom = fromBottom;
    }

    public void setLifeListener(LifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    /**
     * Called on each show(); returning null cancels that show.
     */
    public abstract View getContentView();

    /**
     * Callbacks run after the enter or exit animation ends, not when it is cancelled.
     */
    public interface LifeListener {
        void onShown();

        void onHidden();
    }
}
