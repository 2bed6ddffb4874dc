/*
 * Finds the item_layout LinearLayout inside a MineShoppingListView's layout and stores it as
 * rootLayout, which setData fills with item views; unbind clears that field and may run only once.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotec.intl.R;

public class MineShoppingListView_ViewBinding implements Unbinder {
    private MineShoppingListView target;

    @UiThread
    public MineShoppingListView_ViewBinding(MineShoppingListView target, View source) {
        this.target = target;

        // Throws if item_layout is missing or is not a LinearLayout.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineShoppingListView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
    }
}
