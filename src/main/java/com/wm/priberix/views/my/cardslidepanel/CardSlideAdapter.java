package com.wm.priberix.views.my.cardslidepanel;

import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the cards of a {@link CardSlidePanel}: how many, the card layout, binding a card view
 * (isTop for the card on top of the stack) and the card's content area.
 */
public abstract class CardSlideAdapter {

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(boolean isTop, View cardView, int index);

    public abstract Object getItem(int index);

    public abstract Rect getContentRect(View cardView);
}
