/*
 * A horizontal, centred LinearLayout for indicator dots. Construction sets the padding,
 * orientation and gravity, then builds layout params for a square dot of dotSize with dotSpacing
 * as its right margin.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;

public class CircleIndicator extends LinearLayout {
    /**
     * Field initialisers run right after the superclass constructor, so getContext() already works
     * here. Both sizes are ready before setupContainer and createParams read them.
     */
    private int dotSpacing = AndroidUtil.dp2px(getContext(), 4);
    private int dotSize = AndroidUtil.dp2px(getContext(), 6);

    private LinearLayout.LayoutParams indicatorParams;

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupContainer(context);
        createParams(context);
    }

    private void setupContainer(Context context) {
        int padding = dotSpacing;
        // Padding is applied only on the left and bottom, both equal to dotSpacing.
        setPadding(padding, 0, 0, padding);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void createParams(Context context) {
        indicatorParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        indicatorParams.rightMargin = dotSpacing;
    }
}
