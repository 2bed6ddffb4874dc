/*
 * Two view helpers: one sets or clears the right-hand compound drawable of a TextView, the other
 * hides and shows an EditText's cursor each time the view attaches to a window.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewDecorUtils {

    /**
     * 设置右 drawable
     */
    public static void setRightDrawable(Context ctx, TextView tv, int drawableId) {
        // -1 means clear; it removes all four compound drawables, not only the right one.
        if (-1 == drawableId) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 刷新光标位置
     */
    public static void refreshCursorOnAttach(final EditText et) {

        et.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Switching the cursor off and on again on each attach makes it redraw.
                et.setCursorVisible(false);
                et.setCursorVisible(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }
}
