/*
 * Shows one feedback type as a centred, 8 dp padded text. setData sets the view's text to the
 * info's id and switches the selected state, text colour and background colour together from
 * isSelect. info must not be null.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.wm.priberix.business.dto.my.FeedbackTypeInfo;

/**
 * One feedback type in the type grid; the selected one is drawn highlighted.
 */
public class FeedbackTypeView extends AppCompatTextView {

    public FeedbackTypeView(Context context) {
        this(context, null);
    }

    public FeedbackTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setData(FeedbackTypeInfo info) {
        setText(info.id);
        setSelected(info.isSelect);
        // The colours are applied directly rather than from a state list, so setData must be
        // called again after isSelect changes.
        setTextColor(info.isSelect ? Color.parseColor("#FF680A") : Color.parseColor("#222222"));
        setBackgroundColor(info.isSelect ? Color.parseColor("#FFF0E6") : Color.parseColor("#F5F5F5"));
    }
}
