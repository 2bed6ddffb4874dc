/*
 * Supplies per-position item styles that add transparent 5f side lines at a list's two ends: the
 * first item gets a left line, the last a right line, a lone item both, and middle items or a
 * missing adapter get an empty style.
 */
package com.wm.priberix.pages.focus.decoration;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.pages.home.adapter.divider.style.ItemStyle;
import com.wm.priberix.pages.home.adapter.divider.style.ItemStyleBuilder;
import com.wm.priberix.pages.home.adapter.divider.style.ItemStyleProvider;

/**
 * 列表首尾间距装饰类
 *
 */
public class SpaceItemDecoration extends ItemStyleProvider {
    /**
     * The item count is read from this adapter on every style lookup, so it reflects the adapter
     * at the time of the call.
     */
    private RecyclerView.Adapter adapter;

    public SpaceItemDecoration(Context context, RecyclerView.Adapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected ItemStyle getItemStyle(int area) {
        ItemStyle itemStyle;
        if (adapter != null) {
            // Checked first because with one item position 0 is both first and last; for example,
            // count 1 gives left and right lines, not just the left one.
            if (adapter.getItemCount() == 1) {
                ItemStyleBuilder builder = new ItemStyleBuilder();
                builder.setLeftLine(true, Color.TRANSPARENT, 5f, 0f, 0f);
                builder.setRightLine(true, Color.TRANSPARENT, 5f, 0f, 0f);
                itemStyle = builder.build();
            } else if (area == 0) {
                ItemStyleBuilder builder = new ItemStyleBuilder();
                builder.setLeftLine(true, Color.TRANSPARENT, 5f, 0f, 0f);
                itemStyle = builder.build();
            } else if (area == adapter.getItemCount() - 1) {
                ItemStyleBuilder builder = new ItemStyleBuilder();
                builder.setRightLine(true, Color.TRANSPARENT, 5f, 0f, 0f);
                itemStyle = builder.build();
            } else {
                itemStyle = new ItemStyleBuilder().build();
            }

        } else {
            itemStyle = new ItemStyleBuilder().build();
        }
        return itemStyle;
    }
}
