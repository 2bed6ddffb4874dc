/*
 * Links the header's four view fields to views found by id in a source view, and clears them again
 * on unbind.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class VipBonusPointHeader_ViewBinding implements Unbinder {
    private VipBonusPointHeader target;

    @UiThread
    public VipBonusPointHeader_ViewBinding(VipBonusPointHeader target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes construction fail
        // instead of leaving a null field.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvPointDesc = Utils.findRequiredViewAsType(source, R.id.tv_point_desc, "field 'tvPointDesc'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipBonusPointHeader target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.tvPoint = null;
        target.tvPointDesc = null;
        target.llBottom = null;
    }
}
