/*
 * A click span that passes taps to an optional listener and always draws its text underlined, in
 * one fixed color read from the framework's color resources through the stored context.
 */
package com.wm.priberix.views.categorypage;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.priberix.framework.R;

public class UnderlineClickSpan extends ClickableSpan {
    View.OnClickListener clickListener;
    Context context;

    public UnderlineClickSpan(Context context, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base method is not called, so the paint's default link color is never applied and
        // this color alone is used.
        ds.setColor(context.getResources().getColor(R.color.color_666666));
        ds.setUnderlineText(true);
    }
}
