/*
 * Staggered grid layout manager whose vertical scrolling can be switched off at run time; when
 * disabled, canScrollVertically reports false whatever the base manager allows.
 */
package com.wm.priberix.pages.focus.adapter.manager;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ShowGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean scrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    public ShowGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
