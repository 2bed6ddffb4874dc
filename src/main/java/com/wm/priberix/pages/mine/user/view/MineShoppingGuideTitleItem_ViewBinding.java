/*
 * Looks up the four child views of a MineShoppingGuideTitleItem by id, stores them in its fields,
 * and clears those fields in unbind. No click listeners are attached here, so this binding wires
 * up no taps on the item.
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

public class MineShoppingGuideTitleItem_ViewBinding implements Unbinder {
    private MineShoppingGuideTitleItem target;

    @UiThread
    public MineShoppingGuideTitleItem_ViewBinding(MineShoppingGuideTitleItem target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of another class, throws before the
        // item finishes constructing.
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'netImageView'", NetImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvSubTitleName = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_name, "field 'tvSubTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineShoppingGuideTitleItem target = this.target;
        // unbind works only once; a second call throws because the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.netImageView = null;
        target.tvTitleName = null;
        target.tvMore = null;
        target.tvSubTitleName = null;
    }
}
