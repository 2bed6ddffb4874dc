/*
 * Gives items of view type 1000 or 2000 the full row and every other item a single span in a grid.
 * The lookup is installed in onAttachedToWindow on whichever GridLayoutManager the RecyclerView
 * holds. It queries the adapter passed to the constructor, not the RecyclerView's own adapter.
 */
package com.wm.priberix.pages.home.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** 条目类型为 1000 或 2000 时独占一整行 */
public class ThemeRecommendGridLayoutManager extends GridLayoutManager {

    private RecyclerView.Adapter adapter;

    public ThemeRecommendGridLayoutManager(Context context, int spanCount, RecyclerView.Adapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        final RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Example with spanCount 3: a type-1000 item returns 3 and fills the row, and
                    // any other type returns 1.
                    if (adapter.getItemViewType(i) == 1000 || adapter.getItemViewType(i) == 2000) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
}
