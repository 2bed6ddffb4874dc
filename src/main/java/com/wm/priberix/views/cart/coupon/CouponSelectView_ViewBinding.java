/*
 * Looks up the list and empty view of a CouponSelectView by id within the source view and fails if
 * either is missing; unbind clears both fields.
 */
package com.wm.priberix.views.cart.coupon;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.common.EmptyView;

public class CouponSelectView_ViewBinding implements Unbinder {
    private CouponSelectView target;

    @UiThread
    public CouponSelectView_ViewBinding(CouponSelectView target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponSelectView target = this.target;
        // Target is cleared on the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEmptyView = null;
    }
}
