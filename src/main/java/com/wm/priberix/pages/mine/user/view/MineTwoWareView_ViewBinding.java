/*
 * Stores the name text and the left and right product images of a MineTwoWareView from its layout,
 * and nulls them again in unbind. The view works only once these three lookups have succeeded,
 * because setTitleGravity uses the text field directly.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineTwoWareView_ViewBinding implements Unbinder {
    private MineTwoWareView target;

    @UiThread
    public MineTwoWareView_ViewBinding(MineTwoWareView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
        target.nivLeft = Utils.findRequiredViewAsType(source, R.id.netImageView_left, "field 'nivLeft'", NetImageView.class);
        target.nivRight = Utils.findRequiredViewAsType(source, R.id.netImageView_right, "field 'nivRight'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineTwoWareView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWareName = null;
        target.nivLeft = null;
        target.nivRight = null;
    }
}
