/*
 * Pill-shaped label that shows the current image number as "current/total". setTotal must be
 * called before setCurrentIndex. Each setCurrentIndex call makes the label visible and re-adds its
 * single TextView.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;

/**
 * 商品详情页面，轮播图片的数字指示器
 */
public class NumberIndicator extends LinearLayout {

    private TextView textView;
    private int paddingPx;
    /**
     * Defaults to 0, in which case setCurrentIndex never sets any text.
     */
    private int total;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        paddingPx = AndroidUtil.dp2px(context, 6);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.image_indicator);
        setPadding(paddingPx, 0, paddingPx, 0);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // Stays hidden until the first setCurrentIndex call.
        setVisibility(View.GONE);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrentIndex(int position) {
        setVisibility(View.VISIBLE);
        // The same TextView is removed and added again, so the layout always holds exactly one
        // child.
        removeAllViews();
        addView(textView);

        // An out-of-range position leaves the previous text unchanged while still making the view
        // visible.
        if (position < total && position >= 0) {
            // Example: position 2 with total 5 gives "3/5". The span covers "/5" from index 1,
            // drawing it at 0.85 of the text size.
            String text = (position + 1) + "/" + total;
            SpannableString builder = new SpannableString(text);
            final int relativeSizeIndex = text.lastIndexOf("/");
            builder.setSpan(new RelativeSizeSpan(0.85f), relativeSizeIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
    }
}
