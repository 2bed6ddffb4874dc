/*
 * Binds the title, detail and used-marker views of a location-choice row into
 * SelectAddressLocateAdapter's holder. Each view is looked up by id and must exist, and unbind
 * clears all three so the holder no longer refers to the row's views.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SelectAddressLocateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectAddressLocateAdapter.ViewHolder target;

    @UiThread
    public SelectAddressLocateAdapter$ViewHolder_ViewBinding(SelectAddressLocateAdapter.ViewHolder target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.address_locate_title_tv, "field 'titleTV'", TextView.class);
        target.detailTV = Utils.findRequiredViewAsType(source, R.id.address_locate_detail_tv, "field 'detailTV'", TextView.class);
        target.usedIV = Utils.findRequiredViewAsType(source, R.id.address_locate_used_iv, "field 'usedIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressLocateAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the null check above and throw, so
        // the release happens only once.
        this.target = null;

        target.titleTV = null;
        target.detailTV = null;
        target.usedIV = null;
    }
}
