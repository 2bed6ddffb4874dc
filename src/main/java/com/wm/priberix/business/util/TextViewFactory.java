/*
 * Builds a plain TextView from style values the caller supplies.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewFactory {

    /**
     * fontSize is in dip, textColor is a resolved color value rather than a resource id,
     * drawableRes is a drawable resource id, and the four paddings are raw pixels.
     */
    public TextView createTextView(Context context, int fontSize,int textColor, int drawableRes, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(drawableRes);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return textView;
    }

}
