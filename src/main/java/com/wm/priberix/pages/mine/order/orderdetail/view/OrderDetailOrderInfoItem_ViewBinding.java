/*
 * Binds the bill container of OrderDetailOrderInfoItem and its courier button. The button serves
 * both as a typed field and as the click source for onViewClicked, so it is found once and
 * castView checks its type, feeding both the field and the listener. unbind clears target first,
 * which makes a repeated call throw, and then detaches the listener so the button no longer
 * reaches the item.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class OrderDetailOrderInfoItem_ViewBinding implements Unbinder {
    private OrderDetailOrderInfoItem target;

    private View viewActionCourierHome;

    @UiThread
    public OrderDetailOrderInfoItem_ViewBinding(final OrderDetailOrderInfoItem target, View source) {
        this.target = target;

        View view;
        target.llBillContainer = Utils.findRequiredViewAsType(source, R.id.ll_bill_container, "field 'llBillContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_action_courier_home, "field 'tvActionCourierHome' and method 'onViewClicked'");
        target.tvActionCourierHome = Utils.castView(view, R.id.tv_action_courier_home, "field 'tvActionCourierHome'", TextView.class);
        viewActionCourierHome = view;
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
        OrderDetailOrderInfoItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llBillContainer = null;
        target.tvActionCourierHome = null;

        viewActionCourierHome.setOnClickListener(null);
        viewActionCourierHome = null;
    }
}
