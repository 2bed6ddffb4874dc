/*
 * Connects FooterView's text and root fields to the text_view and footview_root views inside
 * source, throwing when either is missing or of the wrong type. unbind nulls both fields once; no
 * listeners are attached, so there is nothing else to detach.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class FooterView_ViewBinding implements Unbinder {
    private FooterView target;

    @UiThread
    public FooterView_ViewBinding(FooterView target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        target.rootView  = Utils.findRequiredView(source, R.id.footview_root, "field 'rootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FooterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws at the check above.
        this.target = null;

        target.textView = null;
        target.rootView = null;
    }
}
