/*
 * Reserves and paints coloured edge lines around RecyclerView items, with the style for each
 * adapter position supplied by the subclass. getItemOffsets turns each visible line's dp width
 * into pixels and reserves that much on its side. onDraw then walks the attached children, asks
 * again for their style and fills the reserved strips just outside the child bounds, shortened by
 * each line's start and end padding. getItemStyle is called on both passes and must not return
 * null.
 */
package com.wm.priberix.pages.home.adapter.divider.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that asks the subclass for the ItemStyle of each adapter position, reserves the
 * widths of its visible lines around the item and paints them in their colours.
 */
public abstract class ItemStyleProvider extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemStyleProvider(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param area the adapter position of the item
     */
    protected abstract ItemStyle getItemStyle(int area);

    /**
     * A null or hidden line takes 0px; otherwise dp times density, rounded, so a 0.5dp line at
     * density 2.0 is 1px.
     */
    private int px(ItemStyle.Line line) {
        return line != null && line.visible ? Math.round(line.widthDp * density) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        ItemStyle style = getItemStyle(position);
        outRect.set(px(style.leftLine), px(style.topLine), px(style.rightLine), px(style.bottomLine));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            ItemStyle style = getItemStyle(position);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // Side strips run from top plus start padding to bottom minus end padding; the top and
            // bottom strips run from left plus start padding to right minus end padding.
            drawLine(c, style.leftLine, l - px(style.leftLine), t + pad(style.leftLine, true), l, b - pad(style.leftLine, false));
            drawLine(c, style.rightLine, r, t + pad(style.rightLine, true), r + px(style.rightLine), b - pad(style.rightLine, false));
            drawLine(c, style.topLine, l + pad(style.topLine, true), t - px(style.topLine), r - pad(style.topLine, false), t);
            drawLine(c, style.bottomLine, l + pad(style.bottomLine, true), b, r - pad(style.bottomLine, false), b + px(style.bottomLine));
        }
    }

    private int pad(ItemStyle.Line line, boolean start) {
        if (line == null) {
            return 0;
        }
        return Math.round((start ? line.startPaddingDp : line.endPaddingDp) * density);
    }

    private void drawLine(Canvas c, ItemStyle.Line line, int left, int top, int right, int bottom) {
        // Skips a colour whose alpha byte is 0 and any strip that padding has made empty or
        // inverted, such as padding longer than the item edge.
        if (line == null || !line.visible || (line.color >>> 24) == 0 || right <= left || bottom <= top) {
            return;
        }
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
