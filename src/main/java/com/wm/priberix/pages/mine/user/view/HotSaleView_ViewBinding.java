/*
 * Binds HotSaleView's RecyclerView field to the view with ID rc_recycler and nulls it on unbind.
 * The lookup throws if the ID is missing or is not a RecyclerView. Each binding can be unbound
 * once; a second unbind throws IllegalStateException.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotec.intl.R;

public class HotSaleView_ViewBinding implements Unbinder {
    private HotSaleView target;

    @UiThread
    public HotSaleView_ViewBinding(HotSaleView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HotSaleView target = this.target;
        // Clearing the saved target first marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
