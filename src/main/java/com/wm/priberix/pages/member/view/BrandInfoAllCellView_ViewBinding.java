/*
 * ButterKnife binding for BrandInfoAllCellView. The constructor looks up three views by id in
 * source and assigns them to the target's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or of another type, so the layout must
 * contain all three ids.
 */
package com.wm.priberix.pages.member.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class BrandInfoAllCellView_ViewBinding implements Unbinder {
    private BrandInfoAllCellView target;

    @UiThread
    public BrandInfoAllCellView_ViewBinding(BrandInfoAllCellView target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'ivLogo'", NetImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandInfoAllCellView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.ivLogo = null;
        target.tvTitle = null;
    }
}
