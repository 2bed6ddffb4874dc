/*
 * A GridLayoutManager that can be locked against scrolling and that sizes itself from its items
 * instead of using RecyclerView's automatic measuring. onMeasure fetches a view for each position,
 * measures it with its margins into the shared itemSize array, and hands the view back to the
 * recycler.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WarpperGridLayoutManager extends GridLayoutManager {

    /**
     * Reused for every item: [0] is the width and [1] the height, margins included. If a position
     * yields no view, the previous values stay.
     */
    private int[] itemSize = new int[2];

    private boolean scrollEnabled = true;


    public WarpperGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // When scrolling is disabled, both directions report false; otherwise the base class
        // decides by orientation.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;
        int width = 0;

        for (int i = 0; i < getItemCount(); i++) {
            // Every position is measured through its own view.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            // Along the orientation the item sizes add up (one item per row for a vertical grid);
            // across it the first item's size is used, so a grid row with several spans is not widened.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width += itemSize[0];
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                // Adds one height per grid row. With spanCount 3 and seven items 100 px tall,
                // heights are added at positions 0, 3 and 6, giving 300.
                if (i % getSpanCount() == 0) {
                    height += itemSize[1];
                }
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }

        // An EXACTLY spec from the parent replaces the summed size in that direction; any other
        // mode keeps the sum.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position,
                             int widthSpec, int heightSpec, int[] measuredDimension) {
        final View view = recycler.getViewForPosition(position);
        if (view != null) {
            // The RecyclerView's padding is subtracted when building each child spec, and the
            // child's own width and height params decide how it fits.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Returns the view to the recycler's pool instead of keeping it, so layout can reuse
            // it.
            recycler.recycleView(view);
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure above.
        return false;
    }
}
