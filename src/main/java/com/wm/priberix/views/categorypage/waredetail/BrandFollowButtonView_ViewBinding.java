/*
 * ButterKnife binder for BrandFollowButtonView. The constructor looks up three required child
 * views in source and assigns them to the target's fields. unbind nulls those fields and drops the
 * target.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class BrandFollowButtonView_ViewBinding implements Unbinder {
    private BrandFollowButtonView target;

    @UiThread
    public BrandFollowButtonView_ViewBinding(BrandFollowButtonView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type. The
        // quoted field name is used in that error message.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandFollowButtonView target = this.target;
        // A second unbind call throws here, because the first call cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llBg = null;
        target.ivIcon = null;
        target.tvTitle = null;
    }
}
