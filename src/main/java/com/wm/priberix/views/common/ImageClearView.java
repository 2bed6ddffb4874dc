/*
 * Stacks a NetImageView thumbnail and a small "×" mark in a FrameLayout, the mark pinned top-right
 * and the picture bottom-left with top and right margins of half the mark's size. That puts the
 * mark's centre on the picture's top-right corner. Nothing is removed here: a tap on the mark only
 * calls the clear listener, if one is set.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;

/**
 * Square picture thumbnail (size in dp) with a delete mark in its top-right corner; tapping the
 * mark tells the clear listener.
 */
public class ImageClearView extends FrameLayout {

    public interface ClearPicListener {
        void onClearPic();
    }

    private final NetImageView imageView;
    private ClearPicListener clearPicListener;

    public ImageClearView(Context context, int sizeDp) {
        super(context);
        int size = AndroidUtil.dp2px(context, sizeDp);
        // An 18dp mark; for a 60dp picture, the frame at wrap-content size is 69dp square.
        int markSize = AndroidUtil.dp2px(context, 18);
        imageView = new NetImageView(context);
        LayoutParams imageParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.LEFT);
        imageParams.topMargin = markSize / 2;
        imageParams.rightMargin = markSize / 2;
        addView(imageView, imageParams);
        TextView clearMark = new TextView(context);
        clearMark.setText("×");
        clearMark.setTextColor(Color.WHITE);
        clearMark.setGravity(Gravity.CENTER);
        // Semi-transparent black behind the white "×" keeps it visible on light pictures.
        clearMark.setBackgroundColor(0x99000000);
        clearMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearPicListener != null) {
                    clearPicListener.onClearPic();
                }
            }
        });
        addView(clearMark, new LayoutParams(markSize, markSize, Gravity.TOP | Gravity.RIGHT));
    }

    public void setImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageUrl(String url, int width, int height) {
        imageView.setImageUrl(url, width, height, NetImageView.NetImageType.DEFAULT_SQUARE_150);
    }

    public void setOnClearPicListener(ClearPicListener listener) {
        this.clearPicListener = listener;
    }
}
