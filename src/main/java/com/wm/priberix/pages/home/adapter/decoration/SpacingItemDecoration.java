/*
 * Gives each cell of a GridLayoutManager list its gutter, using dp sizes turned into pixels once
 * at construction. For each child it finds the adapter position and gives nothing to positions
 * outside the adapter, to other layout managers or to items spanning the whole row. Otherwise it
 * sets the left and right offsets by span index and adds a fixed bottom gap.
 */
package com.wm.priberix.pages.home.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-column grid spacing: 10dp at the outer sides, 5dp between the columns and 10dp below each
 * item. Items that span the whole row (headers and footers of a wrapping adapter) get none.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter adapter;
    private final int side;
    private final int half;

    public SpacingItemDecoration(Context context, RecyclerView.Adapter adapter) {
        float density = context.getResources().getDisplayMetrics().density;
        this.adapter = adapter;
        // At density 3.0 side is 30px and half is 15px, so two inner halves meet as a 30px gap, as
        // wide as the outer margin.
        this.side = Math.round(10 * density);
        this.half = Math.round(5 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Zeroed first so every early return leaves no offset.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = lm.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        outRect.left = column == 0 ? side : half;
        outRect.right = column == spanCount - 1 ? side : half;
        outRect.bottom = side;
    }
}
