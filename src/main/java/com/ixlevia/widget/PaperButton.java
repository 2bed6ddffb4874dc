/*
 * Each constructor runs init right after the AppCompatButton constructor, so the ripple foreground
 * is set however the button is created, from code or from a layout file.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A flat button that shows the theme's touch ripple over its background.
 */
public class PaperButton extends AppCompatButton {

    public PaperButton(Context context) {
        super(context);
        init();
    }

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaperButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        TypedValue ripple = new TypedValue();
        // With resolveRefs true, references are followed down to the drawable's resource id; a
        // theme without the attribute leaves the button with no foreground.
        if (getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
            setForeground(getContext().getDrawable(ripple.resourceId));
        }
    }
}
