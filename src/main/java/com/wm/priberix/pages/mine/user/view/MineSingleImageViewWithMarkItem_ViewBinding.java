/*
 * Fills the product image and badge fields of a MineSingleImageViewWithMarkItem from its layout
 * and clears both in unbind; no click listeners are attached.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineSingleImageViewWithMarkItem_ViewBinding implements Unbinder {
    private MineSingleImageViewWithMarkItem target;

    @UiThread
    public MineSingleImageViewWithMarkItem_ViewBinding(MineSingleImageViewWithMarkItem target, View source) {
        this.target = target;

        // Both lookups are required: a missing id, or a view that is not a NetImageView, throws
        // during construction.
        target.nivWare = Utils.findRequiredViewAsType(source, R.id.netImageView_ware, "field 'nivWare'", NetImageView.class);
        target.nivWareMark = Utils.findRequiredViewAsType(source, R.id.netImageView_ware_mark, "field 'nivWareMark'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSingleImageViewWithMarkItem target = this.target;
        // unbind can run only once; the first call nulls target, so the next one throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nivWare = null;
        target.nivWareMark = null;
    }
}
