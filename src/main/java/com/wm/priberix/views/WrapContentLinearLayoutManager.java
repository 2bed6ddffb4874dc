/*
 * Linear layout manager whose measure pass sizes the RecyclerView to its content by measuring
 * every adapter item. onMeasure fetches each item from the recycler and measures it with margins.
 * It sums sizes along the orientation and takes the cross-axis size from the first item, then lets
 * EXACTLY specs override the result.
 */
package com.wm.priberix.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager{

    /**
     * 测量 RecyclerView item view 的宽高
     */
    private int[] measuredSizes = new int[2];

    /**
     * Measures the child with the parent width spec unchanged and a height spec built from the
     * given spec, the padding and the item's height param. It writes width and height including
     * margins into measuredSizes, then recycles the view.
     */
    private void measureChildAt(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSizes) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height);
            child.measure(widthSpec, childHeightSpec);
            measuredSizes[0] = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            measuredSizes[1] = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
            recycler.recycleView(child);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            try {
                // If fetching the item throws, measuredSizes still holds the previous item's size,
                // and that size is added again below.
                measureChildAt(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            // Example, vertical with items 40, 60 and 50 high: height becomes 150 and width is
            // item 0's width; zero items give 0 by 0.
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // Only EXACTLY replaces the computed value; AT_MOST and UNSPECIFIED keep it, with no clamp
        // to the given size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // The width and height passed are the computed sizes, with EXACTLY specs taking the
        // given size.
        setMeasuredDimension(width, height);
    }

    /**
     * Passes a null context to LinearLayoutManager, which leaves the default vertical orientation
     * until setOrientation is called.
     */
    protected WrapContentLinearLayoutManager() {
        super(null);
    }
}
