/*
 * Builds a 30dp store avatar cell: a white rounded background view with a CircleImageView centered
 * on top. setSelectedSize sizes both children together by selection. setCurrentStore keeps the
 * background full size and the avatar 1dp smaller, so a white edge shows. setImageUrl loads the
 * bitmap asynchronously at item size.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.R;
import com.wm.priberix.views.CircleImageView;

public class HomeSelectStoreItemView extends FrameLayout {
    private View background;
    private CircleImageView avatar;
    private int itemWidth;
    private int itemHeight;

    /**
     * White fill with a corner radius of half the item width, so the background is a circle while
     * it stays square.
     */
    private GradientDrawable backgroundDrawable;

    public HomeSelectStoreItemView(Context context) {
        super(context);
        initViews();
        // Must come after initViews, which sets itemWidth; before that the width would be 0 and
        // the radius with it.
        backgroundDrawable = createCornerDrawable(itemWidth / 2);
    }

    private synchronized void initViews() {
        itemWidth = AndroidUtil.dp2px(getContext(), 30);
        itemHeight = AndroidUtil.dp2px(getContext(), 30);
        background = new View(getContext());
        LayoutParams bgParams = new LayoutParams(itemWidth, itemHeight);
        bgParams.gravity = Gravity.CENTER;
        addView(background, bgParams);
        avatar = new CircleImageView(getContext());
        LayoutParams avatarParams = new LayoutParams(itemWidth, itemHeight);
        avatarParams.gravity = Gravity.CENTER;
        addView(avatar, avatarParams);
    }

    /**
     * Background at the full 30dp and avatar 1dp smaller, so a thin white edge shows around it;
     * the white drawable is reapplied as well.
     */
    public synchronized void setCurrentStore() {
        LayoutParams params = (LayoutParams) avatar.getLayoutParams();
        params.width = itemWidth - AndroidUtil.dp2px(getContext(), 1);
        params.height = itemHeight - AndroidUtil.dp2px(getContext(), 1);
        avatar.setLayoutParams(params);
        resetBackground();
        LayoutParams bgParams = (LayoutParams) background.getLayoutParams();
        bgParams.width = itemWidth;
        bgParams.height = itemHeight;
        background.setLayoutParams(bgParams);
    }

    public void setImageUrl(String url) {
        // Null or recycled bitmaps and failures are ignored, so the avatar keeps whatever it
        // showed before.
        FrescoUtils.getInstance().loadImageBitmap(url, itemWidth, itemHeight, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                if (result == null || result.isRecycled()) {
                    return;
                }
                avatar.setImageBitmap(result);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private GradientDrawable createCornerDrawable(int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(R.color.color_ffffff));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The background view has no drawable until this runs, either directly or through
     * setCurrentStore.
     */
    public void resetBackground() {
        backgroundDrawable.setColor(Color.parseColor("#ffffff"));
        background.setBackground(backgroundDrawable);
    }

    /**
     * Selected sets both children to 30dp; not selected sets both to 25dp. Because both get the
     * same size, no white edge shows in either state.
     */
    public synchronized void setSelectedSize(boolean selected) {
        LayoutParams params = (LayoutParams) avatar.getLayoutParams();
        params.width = selected ? itemWidth : itemWidth - AndroidUtil.dp2px(getContext(), 5);
        params.height = selected ? itemHeight : itemHeight - AndroidUtil.dp2px(getContext(), 5);
        avatar.setLayoutParams(params);

        LayoutParams bgParams = (LayoutParams) background.getLayoutParams();
        bgParams.width = selected ? itemWidth : itemWidth - AndroidUtil.dp2px(getContext(), 5);
        bgParams.height = selected ? itemHeight : itemHeight - AndroidUtil.dp2px(getContext(), 5);
        background.setLayoutParams(bgParams);
    }
}
