/*
 * Connects a VipWelfareCellView to its root layout, logo, badge, title and subtitle views, and
 * releases them. Each view is found by id and checked against its expected class. unbind works
 * only once: it first drops the target reference and then nulls every field.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class VipWelfareCellView_ViewBinding implements Unbinder {
    private VipWelfareCellView target;

    @UiThread
    public VipWelfareCellView_ViewBinding(VipWelfareCellView target, View source) {
        this.target = target;

        // R here is the same imported resource class that the following lines name in full.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.iv_logo, "field 'ivLogo'", NetImageView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.iv_tag, "field 'ivTag'", NetImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipWelfareCellView target = this.target;
        // After the first unbind the target is already null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.ivLogo = null;
        target.ivTag = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
