package com.wm.priberix.views.my.cardslidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel that stacks the cards of a {@link CardSlideAdapter}; the adapter sizes its cards by the
 * panel's height.
 */
public class CardSlidePanel extends FrameLayout {

    public CardSlidePanel(Context context) {
        super(context);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
