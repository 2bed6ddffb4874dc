/*
 * Provides a SmartRefresh pull-to-refresh header whose only visible behaviour is a looping Lottie
 * loading animation from lottie/loading/orange.zip in assets. It inflates cate_refresh_header into
 * itself and keeps the root and animation views. The layout then calls the RefreshHeader methods,
 * of which only onStateChanged acts, while onFinish and getSpinnerStyle return fixed fields. The
 * animation view is the one piece of state the callbacks share: it is stopped and hidden on
 * LoadFinish, and shown and started on any other state.
 */
package com.priberix.framework.views.refreshlayout.header;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
public class CategoryRefreshHeader extends FrameLayout implements RefreshHeader {
    private LayoutInflater inflater;
    protected RelativeLayout rlRoot;
    protected DMLottieAnimationView ivLoading;
    /**
     * Returned by getSpinnerStyle. It is protected, so a subclass can choose another style.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned by onFinish as the delay in milliseconds before the layout closes the header.
     */
    protected int mFinishDuration = 100;

    public CategoryRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout attached to this FrameLayout and caches the root and animation views.
     * All three constructors call it after super, so the fields are set before any callback runs.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.cate_refresh_header,this);
        rlRoot = headerView.findViewById(R.id.rl_root);
        ivLoading = headerView.findViewById(R.id.iv_loading);
    }


    public CategoryRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // LoadFinish is the only state that stops and hides the animation. Every other state,
        // including idle ones, shows it and starts it if it is stopped.
        switch (newState) {
            case LoadFinish:
                ivLoading.cancelAnimation();
                ivLoading.setVisibility(View.GONE);
                break;
            default:
                ivLoading.setVisibility(View.VISIBLE);
                // An already running animation is left alone, so repeated state changes neither
                // restart the loop nor re-read the asset.
                if (ivLoading.isAnimating()) {
                    return;
                }
                // The zip is read synchronously each time the view starts from stopped, so the
                // read repeats after every LoadFinish.
                LottieResult<LottieComposition> lottieResult = LottieUtils.getZipStreamResultSync(getContext(), "lottie/loading/orange.zip");
                // A failed load, with a null result or a null value, leaves the view visible
                // without starting a new animation.
                if (lottieResult != null) {
                    if (lottieResult.getValue() != null) {
                        ivLoading.setComposition(lottieResult.getValue());
                        ivLoading.setRepeatCount(ValueAnimator.INFINITE);
                        ivLoading.playAnimation();
                    }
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
