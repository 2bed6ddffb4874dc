/*
 * Tab cell that switches between two stacked children by selection state: the first is visible
 * when unselected and the second when selected. The hidden one is INVISIBLE rather than GONE, so
 * it keeps its space. With fewer than two children, getChildAt returns null and setSelected
 * throws.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TabbarItem extends FrameLayout {

    public TabbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(true);
        View imageView1 = this.getChildAt(0);
        View imageView2 = this.getChildAt(1);
        if (selected) {
            imageView1.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
        }
    }
}
