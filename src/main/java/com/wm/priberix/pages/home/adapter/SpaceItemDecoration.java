/*
 * Draws the theme's listDivider drawable as grid lines between RecyclerView items under a
 * GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets reserves divider space to the
 * right of and below each item, depending on whether it sits in the last row or last column.
 * onDraw paints a line below each item outside the last row and a line to the right of each item
 * outside the last column. Every calculation depends on the span count, which getSpanCount reports
 * as -1 for other layout managers.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

	private Drawable divider;


	public SpaceItemDecoration(Context context) {
		// The drawable comes from the context theme's android:listDivider attribute, and the
		// TypedArray is recycled once it has been read.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
	}


	/**
	 * Works on attached children, not adapter items. With 7 children and span 3, since is 1 and
	 * limit is 6, so children 0 to 5 get a line. Each line reaches one divider width past the
	 * child's right edge to cover the crossing with the vertical line.
	 */
	private void drawVertical(Canvas c, RecyclerView parent) {
		int childCount = parent.getChildCount();
		int since = childCount % getSpanCount(parent);
		if (since == 0) {
			since = getSpanCount(parent);//最后一行individual数量
		}
		int top, left, right, bottom;
		int i = 0;
		int limit = childCount - since;
		for (; i < limit; i++) {
			final View child = parent.getChildAt(i);
			final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			left = child.getLeft() - params.leftMargin;
			right = child.getRight() + params.rightMargin
					+ divider.getIntrinsicWidth();
			top = child.getBottom() + params.bottomMargin;
			bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int childCount = parent.getChildCount();
		int left, top, bottom, right;
		int span = getSpanCount(parent);
		for (int i = 0; i < childCount; i++) {
			// Skips indices in the last column: with span 3 these are 2, 5, 8 and so on.
			if (i % span != span - 1) {
				final View child = parent.getChildAt(i);
				final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				top = child.getTop() - params.topMargin;
				bottom = child.getBottom() + params.bottomMargin;
				left = child.getRight() + params.rightMargin;
				right = left + divider.getIntrinsicWidth();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int spanCount = getSpanCount(parent);

		// The row and column tests use the adapter's total item count, while the draw methods use
		// the attached child count.
		int childCount = parent.getAdapter().getItemCount();

		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

		// The last-row test wins: an item that is both last row and last column still gets a right
		// offset. With 7 items in a 3-column grid, position 6 gets only a right offset, positions
		// 2 and 5 only a bottom offset, and the rest both.
		if (isLastRow(parent, position, spanCount, childCount)) {
			//如果是最后一行,则不需要绘制底部
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		} else if (isLastColumn(parent, position, spanCount, childCount)) {
			//如果是最后一列,则不需要绘制右边
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		drawVertical(c, parent);
		drawHorizontal(c, parent);
	}

	private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		if (layoutManager instanceof GridLayoutManager) {
			// Positions from count minus count % span onward form the last row, or count minus span
			// when the last row is full; with 7 items and 3 columns that is position 6.
			int lastRowSize = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
			if (itemPosition >= (childCount - lastRowSize)) {
				return true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == StaggeredGridLayoutManager.VERTICAL) {//如果是纵向布局,判断是否是最后一行
				int lastRowSize = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
				if (itemPosition >= (childCount - lastRowSize)) {
					return true;
				}
			} else {//如果是横向布局,判断是否是最后一行
				// In a horizontal staggered grid, a row runs down a column. The last row is the
				// item where (position + 1) is a multiple of the span.
				if ((itemPosition + 1) % spanCount == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取列数
	 */
	private int getSpanCount(RecyclerView parent) {
		// 列数
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {

			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager)
					.getSpanCount();
		}
		// Returns -1 when the manager is neither grid type, and the callers' modulo arithmetic
		// then runs with -1.
		return spanCount;
	}

	private boolean isLastColumn(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			// Every span-th item ends a row: positions 2, 5, 8 for 3 columns.
			if ((itemPosition + 1) % spanCount == 0) {
				return true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == StaggeredGridLayoutManager.VERTICAL) {
				if ((itemPosition + 1) % spanCount == 0) {
					return true;
				}
			} else {
				// The count is rounded down to a multiple of the span. With 7 items and span 3 the
				// threshold is 6, so only position 6 is in the last column. With 6 items the
				// threshold is 6, so no position is.
				childCount = childCount - childCount % spanCount;
				if (itemPosition >= childCount) {
					return true;
				}
			}
		}
		return false;
	}

}
