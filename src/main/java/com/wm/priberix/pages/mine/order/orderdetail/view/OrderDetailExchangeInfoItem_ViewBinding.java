/*
 * Binds the four view fields of OrderDetailExchangeInfoItem by id and sends clicks on the copy
 * view to its onViewClicked. The copy view has no field in the item, so it is looked up untyped
 * and kept in viewCodeCopy, which exists only so unbind can detach its listener.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class OrderDetailExchangeInfoItem_ViewBinding implements Unbinder {
    private OrderDetailExchangeInfoItem target;

    private View viewCodeCopy;

    @UiThread
    public OrderDetailExchangeInfoItem_ViewBinding(final OrderDetailExchangeInfoItem target, View source) {
        this.target = target;

        View view;
        target.tvExchangeCode = Utils.findRequiredViewAsType(source, R.id.tv_exchange_code, "field 'tvExchangeCode'", TextView.class);
        target.ivExchangeQrCode = Utils.findRequiredViewAsType(source, R.id.iv_exchange_qr_code, "field 'ivExchangeQrCode'", ImageView.class);
        target.tvCodeId = Utils.findRequiredViewAsType(source, R.id.tv_code_id, "field 'tvCodeId'", TextView.class);
        target.llItemBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_bottom_container, "field 'llItemBottomContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_code_copy, "method 'onViewClicked'");
        viewCodeCopy = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailExchangeInfoItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw. Removing the listener then stops the
        // copy view from holding a reference to the item.
        this.target = null;

        target.tvExchangeCode = null;
        target.ivExchangeQrCode = null;
        target.tvCodeId = null;
        target.llItemBottomContainer = null;

        viewCodeCopy.setOnClickListener(null);
        viewCodeCopy = null;
    }
}
