/*
 * ButterKnife binder for DmVipBenefitDetailView: the constructor finds the grid by id in source
 * and stores it in the target's field, and unbind clears that field, once only.
 */
package com.wm.priberix.views.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.common.SelfGridView;

public class DmVipBenefitDetailView_ViewBinding implements Unbinder {
    private DmVipBenefitDetailView target;

    @UiThread
    public DmVipBenefitDetailView_ViewBinding(DmVipBenefitDetailView target, View source) {
        this.target = target;

        // Throws if no view with that id exists or if it is not a SelfGridView.
        target.mSelfGridView = Utils.findRequiredViewAsType(source, R.id.m_self_grid_view, "field 'mSelfGridView'", SelfGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DmVipBenefitDetailView target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelfGridView = null;
    }
}
