/*
 * Sets item offsets for RecyclerViews. Grid managers get column gaps that split itemSpace between
 * neighbours, lineSpace between rows and edge on the first and last rows. All other managers are
 * treated as a single line, horizontal or vertical, with edge at both ends and itemSpace after
 * every item but the last. The dp values are turned into pixels once, in the constructor.
 */
package com.wm.priberix.pages.home.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for linear and grid lists, in dp: edgeDp before the first and after the last item along
 * the scroll direction, lineSpaceDp between rows of a grid, itemSpaceDp between neighbouring
 * items.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter adapter;
    private final int edge;
    private final int lineSpace;
    private final int itemSpace;

    /**
     * Without an adapter, the item count comes from the list state.
     */
    public GridSpaceItemDecoration(Context context, int edgeDp, int lineSpaceDp, int itemSpaceDp) {
        this(context, null, edgeDp, lineSpaceDp, itemSpaceDp);
    }

    /**
     * The adapter, when given, supplies the item count; otherwise the list state does.
     */
    public GridSpaceItemDecoration(Context context, RecyclerView.Adapter adapter, int edgeDp, int lineSpaceDp, int itemSpaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.adapter = adapter;
        this.edge = Math.round(edgeDp * density);
        this.lineSpace = Math.round(lineSpaceDp * density);
        this.itemSpace = Math.round(itemSpaceDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The count is read before the position check, but only layouts with a position use it.
        int count = adapter != null ? adapter.getItemCount() : state.getItemCount();
        outRect.set(0, 0, 0, 0);
        // A view without an adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            // The column is taken from the position alone, so span sizes larger than 1 are not
            // taken into account.
            int column = position % spanCount;
            // The two sides of a gap add up to itemSpace. At 3 spans and 10px, column 0 gets 0
            // left and 5 right, column 1 gets 5 and 5, and column 2 gets 5 and 0; at 11px the
            // halves are 5 and 6.
            outRect.left = column == 0 ? 0 : itemSpace / 2;
            outRect.right = column == spanCount - 1 ? 0 : itemSpace - itemSpace / 2;
            // The first row gets edge above it; every later row gets lineSpace.
            outRect.top = position < spanCount ? edge : lineSpace;
            // The expression gives the first position of the last row. With 7 items and 3 spans,
            // it is 6, so only position 6 gets edge below.
            if (position >= (count - 1) / spanCount * spanCount) {
                outRect.bottom = edge;
            }
            return;
        }
        // Layouts that are neither grid nor horizontal linear get vertical spacing.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        int before = position == 0 ? edge : 0;
        // With 4 items, positions 0 to 2 get itemSpace after them and position 3 gets edge.
        int after = position == count - 1 ? edge : itemSpace;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
