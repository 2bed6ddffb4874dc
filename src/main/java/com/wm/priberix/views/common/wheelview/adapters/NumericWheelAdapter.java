/*
 * Maps wheel positions to the integers minValue..maxValue inclusive: position p stands for
 * minValue + p, format turns that value into text, and getView puts the text into a reused or new
 * TextView. Subclasses change only format.
 */
package com.wm.priberix.views.common.wheelview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Wheel items minValue..maxValue, shown as numbers.
 */
public class NumericWheelAdapter extends BaseAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** The text of the item whose value is value. */
    protected String format(int value) {
        return String.valueOf(value);
    }

    @Override
    public int getCount() {
        // The range is inclusive: minValue 1 and maxValue 12 give 12 rows.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is minValue; with minValue 2000, position 5 gives format(2005).
        return format(minValue + position);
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
