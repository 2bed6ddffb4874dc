/*
 * Small helpers for text views: toggling an edit field's cursor each time it attaches, setting or
 * clearing a right-hand drawable, and setting text with a fallback for null.
 */
package com.priberix.framework.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CommonTextUtils {

    /**
     * 启用系统级的copy和paste;
     * @param editText
     */
    public static void enableCopyPaste(final EditText editText){
        // Each call adds another listener and none is ever removed, so calling twice on one field
        // toggles the cursor twice per attach.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
            public void onViewAttachedToWindow(View view) {
                    //拿到系统的控件，闪动一下
                editText.setCursorVisible(false);
                editText.setCursorVisible(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * 设置右边区域的图片
     *
     * @param drawableId
     */
    public static void setDrawableRight(Context context, TextView textView, int drawableId) {
        Drawable drawableRight = null;
        // -1 is a sentinel that clears all four compound drawables, not just the right one.
        if (-1 == drawableId) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            //去掉图片的内边距，让有些箭头显示在最右边，不被挡住
            drawableRight = ContextCompat.getDrawable(context,drawableId);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height at origin 0,0.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * 设置文本内容
     * @param text
     */
    public static void setText(TextView textView, String text) {
        // With an empty default, a null text clears the view instead of leaving the old text.
        setText(textView, text, "");
    }

    /**
     * 设置文本内容
     * @param text
     */
    public static void setText(TextView textView, String text, String defaultText) {
        // A null view is ignored; when both text and default are null the current text stays as it
        // is.
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            } else if (defaultText != null) {
                textView.setText(defaultText);
            }
        } else {
            return;
        }
    }
}
