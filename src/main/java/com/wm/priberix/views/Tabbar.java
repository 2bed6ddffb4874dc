/*
 * Horizontal tab strip that tracks one selected child index. A touch-down finds the child under
 * the finger and selects it through setSelectedTab. That method marks that child selected, clears
 * every other child and reports the new index to the listener unless told not to.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class Tabbar extends LinearLayout {

    // 当前 index
    private int selectedTab = -1;

    private TabbarListener listener;

    public Tabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void selectTab(int index) {
        setSelectedTab(index, true);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 检测被点击的 tab
            int touchPosition = -1;
            for (int i = 0; i < getChildCount(); i++) {
                // Every child must be a ViewGroup or this cast throws. Event coordinates and child
                // edges are both in this layout's space, so they compare directly; edges are
                // inclusive, so a point on a shared border picks the earlier child.
                ViewGroup itemView = (ViewGroup) getChildAt(i);
                if(isPointInView(itemView,event.getX(),event.getY())){
                    touchPosition = i;
                    break;
                }
            }
            if (touchPosition != -1) {
                selectTab(touchPosition);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setTabbarListener(TabbarListener listener) {
        this.listener = listener;
    }

    public void setSelectedTab(int index, boolean handleListener) {
        // Reselecting the current index returns before the listener call, so repeated taps fire no
        // callback.
        if (selectedTab == index) {
            return;
        }

        selectedTab = index;

        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (index == i) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }

        // Passing false changes the selection silently; an out-of-range index is stored and leaves
        // every child unselected.
        if (listener != null && handleListener) {
            listener.onTabSelected(index);
        }
    }

    private boolean isPointInView(View view, float x,float y) {
        if(x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom()) {
            return true;
        }
        return false;
    }

    public interface TabbarListener {
        void onTabSelected(int index);
    }
}
