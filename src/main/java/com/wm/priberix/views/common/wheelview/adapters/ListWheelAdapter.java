/*
 * Supplies wheel rows from a list of selectable items: getCount reports the list size, getItem
 * gives the item's label, and getView writes that label into a TextView. The recycled view is
 * reused when it is a TextView, otherwise a new one is made. Row ids are just positions.
 */
package com.wm.priberix.views.common.wheelview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.priberix.business.dto.SelectableItem;

import java.util.List;

/**
 * Wheel items from a list, each shown by its label.
 */
public class ListWheelAdapter<T extends SelectableItem> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the wheel shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getLabel();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText((String) getItem(position));
        return view;
    }
}
