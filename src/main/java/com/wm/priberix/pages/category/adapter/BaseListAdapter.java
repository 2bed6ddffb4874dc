/*
 * Base for list adapters over a List of T; it holds the context and list for subclasses, which
 * supply only the row views.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getItemId are not asked for positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

}
