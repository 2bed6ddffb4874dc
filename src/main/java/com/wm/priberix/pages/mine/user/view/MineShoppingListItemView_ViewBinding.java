/*
 * Fills the four display fields of a MineShoppingListItemView from its layout. It sends taps on
 * item_layout and iv_cart to the item's onViewClicked, passing the tapped view so the switch there
 * can tell the two apart. unbind clears the fields, detaches both listeners, and may run only
 * once.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineShoppingListItemView_ViewBinding implements Unbinder {
    private MineShoppingListItemView target;

    private View itemClickView;
    private View cartClickView;

    @UiThread
    public MineShoppingListItemView_ViewBinding(MineShoppingListItemView target, View source) {
        this.target = target;

        target.netImageView = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'netImageView'", NetImageView.class);
        target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
        target.tvWareDes = Utils.findRequiredViewAsType(source, R.id.tv_ware_des, "field 'tvWareDes'", TextView.class);
        target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
        View view;
        // item_layout and iv_cart are looked up only to attach listeners and are not stored in the
        // item view. A missing id still throws here.
        view = Utils.findRequiredView(source, R.id.item_layout, "method 'onViewClicked'");
        // Both tapped views are held so that unbind can later remove their listeners.
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClicked'");
        cartClickView = view;
        // Each view gets its own debouncing listener, and both call the same method with the
        // clicked view p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineShoppingListItemView target = this.target;
        // After the first unbind, target is null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.netImageView = null;
        target.tvWareName = null;
        target.tvWareDes = null;
        target.tvWarePrice = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
        cartClickView.setOnClickListener(null);
        cartClickView = null;
    }
}
