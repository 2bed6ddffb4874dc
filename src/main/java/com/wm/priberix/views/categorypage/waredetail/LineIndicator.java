/*
 * Row of small bar images that marks which image of a set is current. setItemCount builds one bar
 * per image, and setCurrentIndex gives one bar the highlight drawable while the others get the
 * plain one. setItemCount has to run first, because setCurrentIndex returns at once when there are
 * no children. Bar size and spacing are fixed in dp at construction.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

/**
 * 商品详情页面，轮播图片的坐标指示器
 */
public class LineIndicator extends LinearLayout {

    /**
     * Pixel values are converted once from dp: 5 margin, 9 width, 3 height.
     */
    private int itemMarginPx, itemWidthPx, itemHeightPx;
    private LayoutParams itemLayoutParams;

    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemMarginPx = AndroidUtil.dp2px(getContext(), 5);
        itemWidthPx = AndroidUtil.dp2px(getContext(), 9);
        itemHeightPx = AndroidUtil.dp2px(getContext(), 3);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A single LayoutParams object is shared by every bar, so changing it would affect all of
        // them.
        itemLayoutParams = new LayoutParams(itemWidthPx, itemHeightPx);
        itemLayoutParams.rightMargin = itemMarginPx;
    }

    /**
     * Rebuilds from scratch. A size of 0 or less leaves the row empty.
     */
    public void setItemCount(int size) {
        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.common_ffeeeeee_2);
            imageView.setLayoutParams(itemLayoutParams);
            addView(imageView, i, itemLayoutParams);
        }
    }

    /**
     * Wraps out-of-range positions. With 4 bars, -1 becomes 3 and 5 becomes 1. For -5, adding 4
     * gives -1, which matches no index, so no bar is highlighted.
     */
    public void setCurrentIndex(int position) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }

        if(position < 0){
            position += n;
        }

        if(position >= n){
            position %= n;
        }

        for (int i = 0; i < n; i++) {
            // The cast holds because setItemCount adds only ImageViews.
            ImageView image = (ImageView) getChildAt(i);
            image.setImageResource(i == position
                    ? R.drawable.common_ffff680a_2
                    : R.drawable.common_ffeeeeee_2);
        }
    }

}
