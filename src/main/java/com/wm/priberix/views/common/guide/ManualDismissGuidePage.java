/*
 * A guide page whose onTouchEvent always declines the event, so it never dismisses itself on a
 * tap.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 手动 dismiss 引导页面
 */

public class ManualDismissGuidePage extends GuidePage {
    public ManualDismissGuidePage(Context context) {
        super(context);
    }

    public ManualDismissGuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a touch that no child takes go on to the views beneath the overlay.
        return false;
    }
}
