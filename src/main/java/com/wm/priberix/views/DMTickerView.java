/*
 * Configures a TickerView for numbers: each constructor calls initTicker, which sets the
 * characters the ticker scrolls through to the digits 9 down to 0 and animates each change over
 * 800 ms with a decelerating curve.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.robinhood.ticker.TickerView;

public class DMTickerView extends TickerView {

    public DMTickerView(Context context) {
        super(context);
        initTicker(context);
    }

    private void initTicker(Context context) {
        setCharacterLists("9876543210");
        setAnimationDuration(800);
        setAnimationInterpolator(new DecelerateInterpolator());
    }

    public DMTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTicker(context);
    }

    public DMTickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTicker(context);
    }
}
