/*
 * Supplies item styles for a staggered grid by inspecting the laid-out view at a position.
 * Full-span items get only an 8f transparent bottom line, items in span 0 a wider left edge, and
 * other spans a wider right edge. Positions without an attached view, or a manager that is not a
 * StaggeredGridLayoutManager, get an empty style.
 */
package com.wm.priberix.pages.focus.decoration;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.wm.priberix.pages.home.adapter.divider.style.ItemStyle;
import com.wm.priberix.pages.home.adapter.divider.style.ItemStyleBuilder;
import com.wm.priberix.pages.home.adapter.divider.style.ItemStyleProvider;

/**
 * 瀑布流布局页面装饰类
 *
 */
public class StaggeredItemStyleProvider extends ItemStyleProvider {
    private RecyclerView.LayoutManager layoutManager;

    public StaggeredItemStyleProvider(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected ItemStyle getItemStyle(int area) {
        ItemStyle itemStyle;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Only views currently laid out are found, so off-screen positions fall through to the
            // empty style.
            View view = layoutManager.findViewByPosition(area);
            if (view != null) {
                // The cast holds because views of a StaggeredGridLayoutManager carry its
                // LayoutParams.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (lp.isFullSpan()) {
                    ItemStyleBuilder builder = new ItemStyleBuilder();
                    builder.setBottomLine(true, Color.TRANSPARENT, 8f, 0f, 0f);
                    itemStyle = builder.build();
                } else {
                    int spanIndex = lp.getSpanIndex();
                    // With two columns, span 0 gets left 10f and right 4f and span 1 the reverse,
                    // so the outer edges are 10f and the gap between columns is 8f; any span index
                    // above 0 takes the second branch.
                    if (spanIndex == 0) {
                        ItemStyleBuilder builder = new ItemStyleBuilder();
                        builder.setLeftLine(true, Color.TRANSPARENT, 10f, 0f, 0f);
                        builder.setRightLine(true, Color.TRANSPARENT, 4f, 0f, 0f);
                        builder.setBottomLine(true, Color.TRANSPARENT, 8f, 0f, 0f);
                        itemStyle = builder.build();
                    } else {
                        ItemStyleBuilder builder = new ItemStyleBuilder();
                        builder.setLeftLine(true, Color.TRANSPARENT, 4f, 0f, 0f);
                        builder.setRightLine(true, Color.TRANSPARENT, 10f, 0f, 0f);
                        builder.setBottomLine(true, Color.TRANSPARENT, 8f, 0f, 0f);
                        itemStyle = builder.build();
                    }
                }
            } else {
                itemStyle = new ItemStyleBuilder().build();
            }

        } else {
            itemStyle = new ItemStyleBuilder().build();
        }
        return itemStyle;
    }
}
