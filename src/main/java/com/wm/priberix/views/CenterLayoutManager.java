/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the center of the
 * RecyclerView instead of just into view. Each call to smoothScrollToPosition creates a
 * CenterSmoothScroller, which computes the center-to-center offset and scrolls at a slower pace
 * than the default.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * The four-argument constructor is the signature RecyclerView uses when the layout manager is
     * named in XML.
     */
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        // 让目标item滚动到容器中间
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the gap between the box's center and the item's center, and snapPreference
            // is ignored. For a box of 0..1000 and an item at 1200..1400, the result is 500 - 1300
            // = -800, which moves the item so its center lands at 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Gives 75 ms per inch of travel, three times slower than LinearSmoothScroller's
            // default of 25. At 420 dpi that is about 0.18 ms per pixel.
            return 75f / (float) displayMetrics.densityDpi;
        }
    }
}
