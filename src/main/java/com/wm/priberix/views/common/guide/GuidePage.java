/*
 * A full-screen overlay that attaches itself to the Main instance with match-parent params in show
 * and detaches itself in remove, recording the result in isShowing. Children can be placed at
 * pixel offsets from the page's top-left corner.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.gabridge.page.XMLView;
import com.wm.priberix.pages.main.Main;

public class GuidePage extends XMLView {

    private FrameLayout.LayoutParams layoutParams;
    private boolean isShowing = false;

    public GuidePage(Context context) {
        this(context, null);
    }

    public GuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int x, int y) {
        // The offset is stored as margins on wrap-content params, so x=40, y=120 gives leftMargin
        // 40 and topMargin 120.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        addView(child, lp);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void remove() {
        Main.getInstance().removeView(this);
        isShowing = false;
    }

    public void show() {
        // The params are created on the first show and reused on later ones.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // If the page already has a parent, it is first removed through remove, so it is re-added
        // rather than added twice. An exception from that removal is only logged, and the add
        // still runs.
        if (getParent() != null) {
            try {
                remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Main.getInstance().addView(this, layoutParams);
        isShowing = true;
    }
}
