/*
 * Binds the title and snippet text views of a search-result row into SearchAddressAdapter's holder
 * and clears both on unbind. It fails at bind time if either id is missing from the row.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SearchAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchAddressAdapter.ViewHolder target;

    @UiThread
    public SearchAddressAdapter$ViewHolder_ViewBinding(SearchAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
        target.snippetTV = Utils.findRequiredViewAsType(source, R.id.snippet_tv, "field 'snippetTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAddressAdapter.ViewHolder target = this.target;
        // This guards against releasing the same binding twice; the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.snippetTV = null;
    }
}
