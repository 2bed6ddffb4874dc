/*
 * An auto-dismiss guide page that runs the inherited click handling on each click and then
 * notifies an optional RemoveListener, so the host can react.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 *地址修改的引导框
 */

public class GuidePageHomeAddress extends AutoDismissGuidePage {
    public interface RemoveListener {
        void remove();
    }

    private RemoveListener removeListener;

    public GuidePageHomeAddress(Context context) {
        super(context);
    }

    public GuidePageHomeAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener is optional and runs only after super.onClick has finished.
        if (removeListener != null) {
            removeListener.remove();
        }
    }

    public void setRemoveLitener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
