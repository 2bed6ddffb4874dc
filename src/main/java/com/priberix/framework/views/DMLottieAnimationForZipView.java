/*
 * Plays a Lottie animation loaded from a zip path. The path is set with setupAssertZipPath, which
 * loads at once. Each attach to a window loads it again, so a path set before attach is loaded
 * twice.
 */
package com.priberix.framework.views;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.utils.LottieUtils;
import com.priberix.framework.utils.StringUtil;

public class DMLottieAnimationForZipView extends DMLottieAnimationView {

    private String assertZipPath;

    public DMLottieAnimationForZipView(Context context) {
        super(context);
    }

    public DMLottieAnimationForZipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads synchronously on the calling thread. On success it plays once with hardware rendering
     * and becomes visible; on an empty path or a failed load the view is left untouched.
     */
    private void initLottie() {
        if (StringUtil.isEmpty(assertZipPath)) {
            return;
        }
        LottieResult<LottieComposition> result = LottieUtils.getZipStreamResultSync(getContext(), assertZipPath);
        if (result != null && result.getValue() != null) {
            LottieComposition composition = result.getValue();
            setComposition(composition);
            setRepeatCount(0);
            setRenderMode(RenderMode.HARDWARE);
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initLottie();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setupAssertZipPath(String path) {
        assertZipPath = path;
        initLottie();
    }

}
