/*
 * Lottie animation view that hides itself when detached unless an image assets folder is set.
 */
package com.df.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class DMLottieAnimationView extends LottieAnimationView {

    private final static String TAG = DMLottieAnimationView.class.getSimpleName();

    public DMLottieAnimationView(Context context) {
        super(context);
    }

    public DMLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Visibility is set to GONE before the parent's detach handling runs; a view with a non-empty
     * image assets folder keeps its visibility.
     */
    @Override
    protected void onDetachedFromWindow() {
        //检测到 Lottie 卸载时，如果没有设置图片资源目录就隐藏
        if (TextUtils.isEmpty(getImageAssetsFolder())) {
            setVisibility(View.GONE);
        }
        super.onDetachedFromWindow();
    }
}
