/*
 * Gives each grid cell offsets so columns keep equal width while leaving horizontalSpacing between
 * columns, verticalSpacing between rows and edge along the outer sides, top row and bottom row.
 * When a colour was set, it also fills the gaps with that colour. The sizes are fixed when the
 * Builder builds the decoration. The span count is read from a GridLayoutManager on each call, and
 * any other layout manager counts as one column.
 */
package com.wm.priberix.pages.photo.pictureselector.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing between
 * rows, edge around the outside; the gaps are painted in color when one is set.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edge;
    private final Paint paint;

    private GridSpacingDecoration(Builder builder) {
        horizontalSpacing = builder.horizontalSpacing;
        verticalSpacing = builder.verticalSpacing;
        edge = builder.edge;
        // A paint exists only after setColor was called, and onDraw checks for it to decide
        // whether to paint at all.
        if (builder.hasColor) {
            paint = new Paint();
            paint.setColor(builder.color);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint = null;
        }
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION, which is negative) gets no offsets set
        // here.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column comes from the position alone, which matches the layout only while every item
        // takes exactly one span.
        int column = position % spanCount;
        // Each cell gives up the same total width, so all columns stay equal.
        outRect.left = edge + column * (horizontalSpacing - 2 * edge) / spanCount;
        // Example with spanCount 3, horizontalSpacing 12, edge 3: columns get left/right 3/7, 5/5
        // and 7/3, so each cell gives up 10px, neighbouring gaps add up to 12 and the outer sides
        // get 3.
        outRect.right = horizontalSpacing - edge - (column + 1) * (horizontalSpacing - 2 * edge) / spanCount;
        // Cells in the first row get the edge above them, and every later row gets the full
        // vertical gap above it.
        outRect.top = position < spanCount ? edge : verticalSpacing;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // This finds the first position of the last row, whether or not that row is full: 7 items
        // in 3 columns gives 7 − 1 = 6, and 9 items gives 9 − 3 = 6.
        int lastRowStart = count - ((count - 1) % spanCount + 1);
        outRect.bottom = position >= lastRowStart ? edge : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The strip to the right of the cell reaches up by verticalSpacing, so the corner
            // where the row and column gaps cross is filled too. The second rect covers the gap
            // above the cell.
            c.drawRect(right, top - verticalSpacing, right + horizontalSpacing, bottom, paint);
            c.drawRect(left, top - verticalSpacing, right, top, paint);
        }
    }

    public static class Builder {
        private int horizontalSpacing;
        private int verticalSpacing;
        private int edge;
        private int color;
        private boolean hasColor;

        public Builder(Context context) {
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public Builder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Builder setEdge(int edge) {
            this.edge = edge;
            return this;
        }

        /**
         * Setting any colour, 0 included, turns painting on, because hasColor is what counts and
         * not the colour value.
         */
        public Builder setColor(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public GridSpacingDecoration build() {
            return new GridSpacingDecoration(this);
        }
    }
}
