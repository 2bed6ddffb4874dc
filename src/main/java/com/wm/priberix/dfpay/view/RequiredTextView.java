/*
 * TextView that appends a coloured marker after its text, by default a red asterisk, so a label
 * reads like "Name*". XML attributes can set the marker, its colour and the starting text. Only
 * the setText(String) overload adds the marker; any other CharSequence goes to TextView's own
 * setText and shows without it.
 */
package com.wm.priberix.dfpay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvotec.intl.R;

/**
 * 必填标示 TextView
 *
 */

public class RequiredTextView extends TextView {

    /**
     * These defaults serve the Context-only constructor, which skips applyAttributes.
     */
    private String marker = "*";
    private int markerColor = Color.RED;


    public RequiredTextView(Context context) {
        super(context);
    }

    public RequiredTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RequiredTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        final TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.RequiredTextView);
        // Styleable indices 0, 1 and 2 are read as marker, colour and text. An unset string comes
        // back null, and the empty checks below turn it into "*" or "".
        marker = typedArray.getString(0);
        markerColor = typedArray.getInteger(1, Color.RED);
        String text = typedArray.getString(2);
        if (TextUtils.isEmpty(marker)) {
            marker = "*";
        }
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        typedArray.recycle();
        setText(text);
    }

    /**
     * text must not be null. With "Email" and marker "*", the result is "Email*" and the colour
     * covers index 5 to 6 only; exclusive bounds keep the colour from spreading to characters
     * inserted at either edge.
     */
    public void setText(String text) {
        SpannableString markText = new SpannableString(text + marker);
        markText
                .setSpan(new ForegroundColorSpan(markerColor), text.length(),
                        text.length() + marker.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannableString is not a String, so this call resolves to TextView.setText(CharSequence)
        // and does not recurse.
        setText(markText);
    }

}
