/*
 * Binds OrderDetailWareListItem's views by id and routes taps on tvOrderCodeBtn to its
 * onViewClicked, in the form ButterKnife generates. The button view is kept in orderCodeBtnView so
 * that unbind can remove the click listener as well as null the fields; a second unbind throws.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class OrderDetailWareListItem_ViewBinding implements Unbinder {
    private OrderDetailWareListItem target;
    /**
     * Kept only so the click listener can be detached on unbind.
     */
    private View orderCodeBtnView;

    @UiThread
    public OrderDetailWareListItem_ViewBinding(OrderDetailWareListItem target, View source) {
        this.target = target;

        target.netImageView = Utils.findRequiredViewAsType(source, R.id.workOrderSiv, "field 'netImageView'", NetImageView.class);
        View view = Utils.findRequiredView(source, R.id.tvOrderCodeBtn, "field 'tvOrderCodeBtn' and method 'onViewClicked'");
        target.tvOrderCodeBtn = Utils.castView(view, R.id.tvOrderCodeBtn, "field 'tvOrderCodeBtn'", TextView.class);
        orderCodeBtnView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap navigates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        target.orderDetailBillOfWare = Utils.findRequiredViewAsType(source, R.id.orderDetailBillOfWare, "field 'orderDetailBillOfWare'", OrderDetailBillOfWares.class);
        target.orderDetailWaresListView = Utils.findRequiredViewAsType(source, R.id.orderDetailWaresListView, "field 'orderDetailWaresListView'", OrderDetailWareslistView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailWareListItem target = this.target;
        if (target == null) {
            // Calling unbind twice throws rather than clearing fields that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.netImageView = null;
        target.tvOrderCodeBtn = null;
        target.tvMore = null;
        target.orderDetailBillOfWare = null;
        target.orderDetailWaresListView = null;

        // The listener holds target, so it is detached here along with the cleared fields.
        orderCodeBtnView.setOnClickListener(null);
        orderCodeBtnView = null;
    }
}
