/*
 * Builds a 30dp store avatar cell with a round white background under a RoundImageView. initViews
 * sets up the background once and starts the avatar 1 pixel smaller. setImageUrl loads the bitmap
 * and, on success, resizes the avatar by an amount set by isShowMark before showing it.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.R;
import com.wm.priberix.views.RoundImageView;

public class HomeSelectStoreItemView2 extends FrameLayout {

    private RoundImageView avatar;
    private View background;

    private int itemWidth;
    private int itemHeight;

    public HomeSelectStoreItemView2(Context context) {
        super(context);
        initViews();
    }


    /**
     * isShowMark sets the gap around the avatar: 2dp when true, 1 pixel when false; at density 3
     * the 90px cell gives an 84px or an 89px avatar.
     */
    public void setImageUrl(String url, final boolean isShowMark) {
        FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // Null or recycled bitmaps and failures leave the avatar unchanged, including its
                // size.
                if (result == null || result.isRecycled()) {
                    return;
                }
				if (isShowMark) {
					ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
					layoutParams.width = itemWidth - AndroidUtil.dp2px(getContext(), 2);
					layoutParams.height = itemHeight - AndroidUtil.dp2px(getContext(), 2);
					avatar.setLayoutParams(layoutParams);
				} else {
					ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
					layoutParams.width = itemWidth - 1;
					layoutParams.height = itemHeight - 1;
					avatar.setLayoutParams(layoutParams);
				}
                avatar.setImageBitmap(result);
				// Requests layout again after both the size and the bitmap have changed.
				requestLayout();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private synchronized void initViews() {
        itemWidth = AndroidUtil.dp2px(getContext(), 30);
        itemHeight = AndroidUtil.dp2px(getContext(), 30);

		background = new View(getContext());
		LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
		layoutParams.gravity = Gravity.CENTER;
		addView(background, layoutParams);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(getResources().getColor(R.color.color_ffffff));
		// 15dp is half the 30dp cell, so the white background is drawn as a circle.
		drawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 15));
		drawable.setColor(Color.parseColor("#ffffff"));
		background.setBackground(drawable);

        avatar = new RoundImageView(getContext());
		avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        avatar.setRadius(itemWidth);
		// Starts 1 pixel smaller than the background, the same size setImageUrl uses when
		// isShowMark is false.
		LayoutParams layoutParams2 = new LayoutParams(itemWidth - 1, itemHeight - 1);
		layoutParams2.gravity = Gravity.CENTER;
		addView(avatar, layoutParams2);
    }

}
