/*
 * Assigns the dialog's listView from lv_list inside source, and fails if that view is absent or is
 * not a JazzyListView. unbind nulls the field again.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;

public class ConsigneeAddressDialog_ViewBinding implements Unbinder {
    private ConsigneeAddressDialog target;

    @UiThread
    public ConsigneeAddressDialog_ViewBinding(ConsigneeAddressDialog target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", JazzyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsigneeAddressDialog target = this.target;
        // unbind works only once: target is nulled right after this check, so a repeat call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
