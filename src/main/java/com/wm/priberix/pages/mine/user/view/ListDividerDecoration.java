/*
 * Draws the theme's list divider under and to the right of each visible RecyclerView child, and
 * reserves room for it in the item offsets. getItemOffsets works on adapter positions, using
 * getSpanCount, isLastRow and isLastColumn to drop the bottom or right gap at the grid's edges.
 * onDraw works on the laid-out children instead, and re-bounds the one shared drawable before each
 * draw.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public ListDividerDecoration(Context context) {

        // Resolves the divider from the context's theme; the TypedArray is recycled right after
        // the read and must not be touched again.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Gives the span count of a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other manager; isLastRow and isLastColumn only use it inside their grid branches, so -1
     * never reaches a modulo.
     */
    private int getSpanCount(RecyclerView parent) {

        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }

        return spanCount;

    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Each item gets a right gap of the divider's intrinsic width and a bottom gap of its
     * intrinsic height, except that the last row keeps only the right gap and the last column only
     * the bottom gap; an item that is in both is handled by the last-row rule, because that test
     * comes first.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount))//最后一行
        {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))//最后一列
        {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {


        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Extends the strip by the divider's width so it also fills the corner beneath the
            // vertical divider on the right.
            final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * For grids and vertical staggered grids, the last row holds childCount % spanCount items, or
     * spanCount when that remainder is 0; with 10 items and 3 spans the threshold is 10 - 1 = 9,
     * so only position 9 qualifies, and with 9 items it is 9 - 3 = 6.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        //grid布局
        if (layoutManager instanceof GridLayoutManager) {
            //判断是否为最后一行
            if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {//錯列布局

            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            //纵向
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                //判断是否为最后一行
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))
                    return true;

            } else {//横向
                //同样也是个数对像于列数求余
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }


        }

        return false;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        //grid布局
        if (layoutManager instanceof GridLayoutManager) {

            //判断是否为最后一列
            if ((pos + 1) % spanCount == 0)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {//錯列布局

            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            //纵向
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                //是否为最后一列，这时候数目对于列数求余等于0
                if ((pos + 1) % spanCount == 0)
                    return true;
            } else {//横向

                //判断是否为最后一列
                if (pos >= childCount - (childCount % spanCount))
                    return true;
            }
        }

        return false;
    }
}
