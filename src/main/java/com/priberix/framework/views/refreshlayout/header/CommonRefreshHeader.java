/*
 * Provides a SmartRefresh pull-to-refresh header that plays a looping Lottie loading animation
 * from lottie/loading/white.zip in assets. It inflates common_refresh_header into itself with
 * View.inflate and keeps the root and animation views. The layout calls the RefreshHeader
 * callbacks, and only onStateChanged changes anything: the animation is stopped and hidden on
 * LoadFinish, and made visible and started on any other state. onFinish and getSpinnerStyle just
 * report the two protected fields.
 */
package com.priberix.framework.views.refreshlayout.header;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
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
public class CommonRefreshHeader extends FrameLayout implements RefreshHeader {

    protected RelativeLayout rlRoot;
    protected DMLottieAnimationView ivLoading;
    /**
     * Reported by getSpinnerStyle. Subclasses can change it because it is protected.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned by onFinish as the delay in milliseconds before the layout closes the header, here
     * 100 ms.
     */
    protected int mFinishDuration = 100;

    public CommonRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * View.inflate attaches common_refresh_header to this FrameLayout, then the root and animation
     * views are cached for the callbacks. Each constructor calls this after super.
     */
    private void initView(Context context) {
        View headerView = View.inflate(context, R.layout.common_refresh_header, this);
        rlRoot = headerView.findViewById(R.id.rl_root);
        ivLoading = headerView.findViewById(R.id.iv_loading);
    }


    public CommonRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Only LoadFinish hides the animation. Any other new state shows it and starts it when
        // stopped.
        switch (newState) {
            case LoadFinish:
                ivLoading.cancelAnimation();
                ivLoading.setVisibility(View.GONE);
                break;
            default:
                ivLoading.setVisibility(View.VISIBLE);
                // If the loop is already running, this returns at once, so state changes during a
                // refresh do not restart it or reload the zip.
                if (ivLoading.isAnimating()) {
                    return;
                }
                // The asset is read synchronously each time the animation starts from stopped. A
                // null result or a null value leaves the view shown but not playing anything new.
                LottieResult<LottieComposition> lottieResult = LottieUtils.getZipStreamResultSync(getContext(), "lottie/loading/white.zip");
                if (lottieResult != null && lottieResult.getValue() != null) {
                    ivLoading.setComposition(lottieResult.getValue());
                    ivLoading.setRepeatCount(ValueAnimator.INFINITE);
                    ivLoading.playAnimation();
                }
                ivLoading.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }
}
