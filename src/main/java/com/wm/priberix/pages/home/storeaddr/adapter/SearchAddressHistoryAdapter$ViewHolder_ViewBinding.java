/*
 * Binds the single address text view of a search-history row into SearchAddressHistoryAdapter's
 * holder and nulls it on unbind. A row without history_address_tv fails when the binding is
 * created.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SearchAddressHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchAddressHistoryAdapter.ViewHolder target;

    @UiThread
    public SearchAddressHistoryAdapter$ViewHolder_ViewBinding(SearchAddressHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.addressTV = Utils.findRequiredViewAsType(source, R.id.history_address_tv, "field 'addressTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAddressHistoryAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressTV = null;
    }
}
