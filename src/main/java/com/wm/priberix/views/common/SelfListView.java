package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView meant for nesting in a scrolling parent: it is never shorter than its content, so it
 * never scrolls by itself.
 */
public class SelfListView extends ListView {

    public SelfListView(Context context) {
        super(context);
    }

    public SelfListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**
         * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST
         * the list is measured at the full height of all its items.
         */
        int measureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
