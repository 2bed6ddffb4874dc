/*
 * Builds one TextView button per SwipeMenuItem, in list order and side by side, each at the item's
 * width and the full height. A button's index is its position in the menu's item list. Taps are
 * passed on only while the owning SwipeMenuLayout is fully open; that layout registers itself
 * through setLayout when it wraps this view.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of menu buttons revealed behind a row; a tap tells the listener which button.
 */
public class SwipeMenuView extends LinearLayout {

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private final SwipeMenu menu;
    private SwipeMenuLayout layout;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            addItem(menu.getMenuItems().get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        // Each attribute is applied only when the item sets it, so unset ones keep the TextView
        // defaults.
        if (item.getBackground() != null) {
            button.setBackground(item.getBackground());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            // Title size is in sp; 0 or less keeps the default size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
        }
        if (item.getIcon() != null) {
            // The icon is drawn above the title.
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a partly uncovered menu, or on a menu with no layout yet, is ignored.
                if (onSwipeItemClickListener != null && layout != null && layout.isOpen()) {
                    onSwipeItemClickListener.onItemClick(SwipeMenuView.this, menu, index);
                }
            }
        });
        addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.onSwipeItemClickListener = listener;
    }

    void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    /** Position of the row this menu belongs to. */
    public int getPosition() {
        // -1 until the menu is attached to a layout.
        return layout == null ? -1 : layout.getPosition();
    }
}
