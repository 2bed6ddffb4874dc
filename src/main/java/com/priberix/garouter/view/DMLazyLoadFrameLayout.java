/*
 * A frame layout that creates its child view only when it is first drawn, and runs a populator
 * each time a different one is set. dispatchDraw loads the inner view through the ViewLoader, adds
 * it so it fills the frame, and then calls populate once for each new populator. A static budget
 * shared by all instances limits the number of loads, and draws made once the budget is used up
 * retry after 200 ms. clear nulls the fields, so the next draw loads and adds a view again.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.gacommon.log.GALog;

public class DMLazyLoadFrameLayout extends FrameLayout {
    private static GALog logger = new GALog(DMLazyLoadFrameLayout.class);
    private View innerView;
    private ViewLoader viewLoader;
    private ViewPopulator populator;
    private ViewPopulator lastPopulator;

    /**
     * Shared by all instances. Each lazy load decrements it, and once it reaches zero, loads are
     * postponed by redrawing later.
     */
    public static int maxLazyLoadCount = Integer.MAX_VALUE;

    public DMLazyLoadFrameLayout(Context context) {
        super(context);
    }

    public void clear() {
        this.innerView = null;
        this.populator = null;
        this.lastPopulator = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (innerView == null) {
            logger.d("innerView is null try load view => tag:%s", getTag());
            // Out of budget: redraw in 200 ms and check again instead of loading now.
            if(maxLazyLoadCount <= 0) {
                postInvalidateDelayed(200);
                return;
            }
            maxLazyLoadCount--;
            // Requires setViewLoader to have been called before the first draw.
            innerView = viewLoader.loadView();
            addView(innerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Compares by identity, so setting the same populator object again does not repopulate.
        // When both fields are null, nothing runs.
        if (lastPopulator != populator) {
            logger.d("populate data => tag:%s", getTag());
            populator.populate();
            lastPopulator = populator;
        }
    }

    public View getInnerView() {
        return innerView;
    }

    /**
     * Must be set before the view is first drawn, because dispatchDraw calls the loader as soon as
     * innerView is null.
     */
    public void setViewLoader(ViewLoader viewLoader) {
        this.viewLoader = viewLoader;
    }

    public void setViewPopulator(ViewPopulator populator) {
        this.populator = populator;
        // invalidate schedules a draw, and the new populator runs in that draw.
        invalidate();
    }

    public DMLazyLoadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static interface ViewLoader {
        View loadView();
    }

    public static interface ViewPopulator {
        void populate();
    }

}
