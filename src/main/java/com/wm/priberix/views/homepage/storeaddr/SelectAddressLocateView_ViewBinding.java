/*
 * Binds the location list and the title spacer of SelectAddressLocateView into its fields and
 * nulls them on unbind. Both lookups are required, so a layout missing either id makes
 * construction throw. Unbind may run only once: a second call finds target null and throws.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.module.msgcenter.R;

public class SelectAddressLocateView_ViewBinding implements Unbinder {
    private SelectAddressLocateView target;

    @UiThread
    public SelectAddressLocateView_ViewBinding(SelectAddressLocateView target, View source) {
        this.target = target;

        target.mLocateLV = Utils.findRequiredViewAsType(source, R.id.locate_listview, "field 'mLocateLV'", JazzyListView.class);
        target.spaceLL = Utils.findRequiredView(source, R.id.ll_title_select_address_space, "field 'spaceLL'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressLocateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocateLV = null;
        target.spaceLL = null;
    }
}
