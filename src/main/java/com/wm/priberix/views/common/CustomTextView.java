/*
 * Reports after every layout whether the text would take more than one line at the view's current
 * content width. It lays the whole text out again in a StaticLayout with the view's paint and
 * spacing but no line limit, so the answer holds even when the view itself is held to one line.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that tells its push listener, after each layout, whether its whole text needs more
 * than one line (so a "more" arrow can be shown).
 */
public class CustomTextView extends AppCompatTextView {

    public interface OnPushListener {
        void onPush(boolean isOverLine);
    }

    private OnPushListener onPushListener;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPushListener(OnPushListener listener) {
        this.onPushListener = listener;
        // Forces a layout so a newly set listener gets its first report.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onPushListener == null) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the view has a width there is nothing to measure, so no report is sent.
        if (width <= 0) {
            return;
        }
        StaticLayout fullLayout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        onPushListener.onPush(fullLayout.getLineCount() > 1);
    }
}
