/*
 * Subclasses PaperButton and adds nothing: each of the three constructors only forwards its
 * arguments to the matching PaperButton constructor.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlevia.widget.PaperButton;

/**
 * 自定义Button样式
 */
public class PriberixButton extends PaperButton {

    public PriberixButton(Context context) {
        super(context);
    }

    public PriberixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriberixButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
