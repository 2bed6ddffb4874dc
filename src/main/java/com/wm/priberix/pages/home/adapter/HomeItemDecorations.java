package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorations of the home lists.
 */
public class HomeItemDecorations {

    /**
     * The grid spacing of decoration.GridSpaceItemDecoration under the name the floors use.
     */
    public static class GridSpaceItemDecoration extends com.wm.priberix.pages.home.adapter.decoration.GridSpaceItemDecoration {

        public GridSpaceItemDecoration(Context context, int edgeDp, int lineSpaceDp, int itemSpaceDp) {
            super(context, edgeDp, lineSpaceDp, itemSpaceDp);
        }

        public GridSpaceItemDecoration(Context context, RecyclerView.Adapter adapter, int edgeDp, int lineSpaceDp, int itemSpaceDp) {
            super(context, adapter, edgeDp, lineSpaceDp, itemSpaceDp);
        }
    }

    /**
     * A strip of cells with 10dp between neighbours and none at the ends, as the coupon strips of
     * the floors have.
     */
    public static class SpaceItemDecoration extends com.wm.priberix.pages.home.adapter.decoration.GridSpaceItemDecoration {

        public SpaceItemDecoration(Context context) {
            super(context, 0, 0, 10);
        }
    }

    /**
     * Theme wares in two columns: the header (type 1000) and footer (type 2000) rows span the
     * width and get no spacing; wares get 10dp at the outer sides, 5dp between the columns and
     * 10dp below.
     */
    public static class ThemeRecommendItemDecoration extends RecyclerView.ItemDecoration {

        private final ThemeRecommendAdapter adapter;
        private final int side;
        private final int half;

        public ThemeRecommendItemDecoration(Context context, ThemeRecommendAdapter adapter) {
            float density = context.getResources().getDisplayMetrics().density;
            this.adapter = adapter;
            this.side = Math.round(10 * density);
            this.half = Math.round(5 * density);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
                return;
            }
            int type = adapter.getItemViewType(position);
            if (type == 1000 || type == 2000) {
                return;
            }
            // Count the wares before this one from the last full-width row, to tell the column.
            int index = 0;
            for (int i = position - 1; i >= 0; i--) {
                int itemType = adapter.getItemViewType(i);
                if (itemType == 1000 || itemType == 2000) {
                    break;
                }
                index++;
            }
            boolean left = index % 2 == 0;
            outRect.left = left ? side : half;
            outRect.right = left ? half : side;
            outRect.bottom = side;
        }
    }
}
