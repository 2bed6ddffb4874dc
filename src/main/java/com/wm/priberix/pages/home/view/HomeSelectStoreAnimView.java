/*
 * Builds a full-screen overlay with a light backdrop that starts 47dp below the status bar and an
 * 80dp round image centered on screen. setImageUrl styles the image as a circle and loads it, and
 * getContentView hands the image view to callers.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;

public class HomeSelectStoreAnimView extends FrameLayout {

    private NetImageView imageView;
    /**
     * Field initializers run after super(context), so getContext() is already available here.
     */
    private int imageWidth = AndroidUtil.dp2px(getContext(), 80);
    private int imageHeight = AndroidUtil.dp2px(getContext(), 80);

    public HomeSelectStoreAnimView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Before KitKat no status bar height is added; the backdrop then starts just 47dp from the
        // top.
        int statusBarHeight = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? AndroidUtil.getStatusBarHeight(getContext()) : 0;
        View statusBarView = new View(getContext());
        statusBarView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        LayoutParams statusParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        statusParams.topMargin = statusBarHeight + AndroidUtil.dp2px(getContext(), 47);
        addView(statusBarView, statusParams);
        imageView = new NetImageView(getContext());
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        imageParams.gravity = Gravity.CENTER;
        addView(imageView, imageParams);
    }

    public View getContentView() {
        return imageView;
    }

    public void setImageUrl(String imageUrl) {
        // The circle styling is set before the load so the loaded image shows round.
        imageView.setCircle("#eeeeee", 0.0F, "#f5f5f5");
        imageView.setImageUrl(imageUrl, imageWidth, imageHeight);
    }
}
