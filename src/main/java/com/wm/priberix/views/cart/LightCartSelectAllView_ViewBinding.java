/*
 * Connects LightCartSelectAllView's four view fields to the views in an inflated layout, and
 * clears them again. The constructor looks up each id under source and throws if a view is missing
 * or of the wrong type. unbind nulls the fields and may run only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class LightCartSelectAllView_ViewBinding implements Unbinder {
    private LightCartSelectAllView target;

    @UiThread
    public LightCartSelectAllView_ViewBinding(LightCartSelectAllView target, View source) {
        this.target = target;

        // mRootLayout is fetched as a plain View, so no type check applies to it; the other three
        // are cast to their declared widget types.
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mSelectallLayout = Utils.findRequiredViewAsType(source, R.id.selectall_layout, "field 'mSelectallLayout'", RelativeLayout.class);
        target.mSelectallCB = Utils.findRequiredViewAsType(source, R.id.selectall_cb, "field 'mSelectallCB'", CheckBox.class);
        target.mDeleteAllTV = Utils.findRequiredViewAsType(source, R.id.delete_all_tv, "field 'mDeleteAllTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightCartSelectAllView target = this.target;
        // A second unbind call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mSelectallLayout = null;
        target.mSelectallCB = null;
        target.mDeleteAllTV = null;
    }
}
