/*
 * Provides a pull-to-refresh header for the SmartRefresh layout that shows a looping Lottie
 * loading animation read from a zip in assets. The layout drives it through the RefreshHeader
 * callbacks, but only onStateChanged does any work: LoadFinish stops and hides the animation, and
 * every other state shows it and starts it. setWhiteBackground chooses which of two zip files is
 * loaded and can make the root transparent. A change to that choice takes effect only the next
 * time the animation starts from a stopped state, because a running animation is never reloaded.
 */
package com.priberix.framework.views.refreshlayout.header;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.R;
import com.priberix.framework.utils.LottieUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class CartRefreshHeader extends FrameLayout implements RefreshHeader {
    private LayoutInflater inflater;
    protected RelativeLayout rlRoot;
    protected DMLottieAnimationView ivLoading;
    /**
     * Reported to the layout by getSpinnerStyle. It is protected, so subclasses can replace
     * Translate.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned by onFinish as the delay in milliseconds before the layout closes the header, here
     * 100 ms.
     */
    protected int mFinishDuration = 100;
    /**
     * Read in onStateChanged to pick the asset: true, the default, loads line_orange.zip and false
     * loads line_white.zip.
     */
    private boolean isWhiteBackground = true;

    public CartRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates cart_refresh_header with this FrameLayout as the attached parent, then caches the
     * root and the animation view. Every constructor calls this, so the callbacks below can use
     * both fields.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.cart_refresh_header,this);
        rlRoot = headerView.findViewById(R.id.rl_root);
        ivLoading = headerView.findViewById(R.id.iv_loading);
    }


    public CartRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CartRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return mFinishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only LoadFinish stops and hides the animation. Any other new state makes it visible and
        // starts it if it is not already running.
        switch (newState) {
            case LoadFinish:
                ivLoading.cancelAnimation();
                ivLoading.setVisibility(View.GONE);
                break;
            default:
                ivLoading.setVisibility(View.VISIBLE);
                // Returning here keeps a running loop from restarting on each state change and
                // skips re-reading the zip. It also skips the later visibility call, which the
                // earlier call already covered.
                if (ivLoading.isAnimating()) {
                    return;
                }
                // The zip is read synchronously on the calling thread each time the animation
                // starts from stopped. If the result or its value is null, the view stays visible
                // but nothing new is played.
                LottieResult<LottieComposition> lottieResult = LottieUtils.getZipStreamResultSync(getContext(),
                        "lottie/loading/" + (isWhiteBackground ? "line_orange.zip" : "line_white.zip"));
                if (lottieResult != null && lottieResult.getValue() != null) {
                    ivLoading.setFrame(45);
                    ivLoading.setComposition(lottieResult.getValue());
                    ivLoading.setRepeatCount(ValueAnimator.INFINITE);
                    ivLoading.playAnimation();
                }
                ivLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stores the flag for the next animation load. False also clears the root background to
     * transparent, while true leaves the current background as it is, so switching back does not
     * restore the old colour.
     */
    public void setWhiteBackground(boolean whiteBackground) {
        isWhiteBackground = whiteBackground;
        if (!isWhiteBackground) {
            rlRoot.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }
}
