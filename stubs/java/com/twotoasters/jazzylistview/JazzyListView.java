package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for JazzyListView (not served): a plain ListView, without the scroll effects.
 */
public class JazzyListView extends ListView {

    private boolean useInScrollView;

    public JazzyListView(Context context) {
        super(context);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JazzyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inside a scrolling parent the list measures all its rows instead of scrolling itself. */
    public void setUseInScrollView(boolean useInScrollView) {
        this.useInScrollView = useInScrollView;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useInScrollView) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
