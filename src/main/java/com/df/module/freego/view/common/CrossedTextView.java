/*
 * A TextView that draws its text with a strike-through line by turning on the paint's
 * strike-through flag in each constructor, so views built in code or inflated from layouts, with
 * or without a default style attribute, all render crossed out.
 */
package com.df.module.freego.view.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 中划线 textView
 */
public class CrossedTextView extends TextView {
    public CrossedTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The strike-through flag is added to the existing paint flags rather than replacing
        // them.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public CrossedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CrossedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
