/*
 * ButterKnife binding that copies the two views from the source into the ProvinceItemView's fields
 * when constructed and nulls them on unbind.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.common.LabelsView;

public class ProvinceItemView_ViewBinding implements Unbinder {
    private ProvinceItemView target;

    @UiThread
    public ProvinceItemView_ViewBinding(ProvinceItemView target, View source) {
        this.target = target;

        // The required lookup fails if a view is missing or has a different type, so a layout
        // mismatch shows up at bind time.
        target.provinceTV = Utils.findRequiredViewAsType(source, R.id.provinceTV, "field 'provinceTV'", TextView.class);
        target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", LabelsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvinceItemView target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.provinceTV = null;
        target.areaList = null;
    }
}
