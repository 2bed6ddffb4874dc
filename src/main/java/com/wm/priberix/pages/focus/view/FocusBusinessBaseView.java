/*
 * Abstract base for focus-tab pages: subclasses supply setData and trackExposure and extend the
 * show/hide callbacks, calling super so the base keeps visible current. The screen height is read
 * once at construction.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.focus.FocusTabInfo;

public abstract class FocusBusinessBaseView extends FrameLayout {

    public static final String TAG = FocusBusinessBaseView.class.getSimpleName();

    /**
     * Declared here but only written and read by subclasses; FocusBusinessNativeView keeps the
     * list's scroll distance in it.
     */
    protected int scrollOffset;
    protected int screenHeight;
    protected boolean visible;

    public FocusBusinessBaseView(Context context) {
        super(context);
        screenHeight = AndroidUtil.getScreenHeight(getContext());
    }

    public abstract void setData(FocusTabInfo info);


    public abstract void trackExposure();

    public void onDidHidden() {
        DMLog.d(TAG, "onDidHidden");
        visible = false;
    }

    public void onDidShown() {
        DMLog.d(TAG, "onDidShown");
        visible = true;
    }

    public void onWillBeShown() {
        DMLog.d(TAG, "onWillBeShown");
    }
}
