/*
 * Numeric wheel that pads each row's number to two digits; the row count and values come from the
 * parent.
 */
package com.wm.priberix.views.common.wheelview.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * Month wheel items, two digits each ("01".."12").
 */
public class MonthWheelAdapter extends NumericWheelAdapter {

    public MonthWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    @Override
    protected String format(int value) {
        // Locale.US keeps ASCII digits whatever the device locale: 7 gives "07".
        return String.format(Locale.US, "%02d", value);
    }
}
