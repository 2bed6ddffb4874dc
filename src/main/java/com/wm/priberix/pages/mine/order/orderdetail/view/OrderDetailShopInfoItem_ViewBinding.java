/*
 * Binds five view fields of OrderDetailShopInfoItem and sends clicks on both the phone row and the
 * map button to the same onViewClicked, passing the clicked view so the handler can switch on its
 * id. The phone row is both a field and a click source, so it is found once and then cast. The map
 * button has no field and is held only in viewBtnMap, so unbind can reach its listener.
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

public class OrderDetailShopInfoItem_ViewBinding implements Unbinder {
    private OrderDetailShopInfoItem target;

    private View viewPhoneService;
    private View viewBtnMap;

    @UiThread
    public OrderDetailShopInfoItem_ViewBinding(final OrderDetailShopInfoItem target, View source) {
        this.target = target;

        View view;
        target.tvShopNameValue = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_value, "field 'tvShopNameValue'", TextView.class);
        target.tvShopNameKey = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_key, "field 'tvShopNameKey'", TextView.class);
        target.tvShopAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_shop_address_value, "field 'tvShopAddressValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone_service, "field 'llPhoneService' and method 'onViewClicked'");
        target.llPhoneService = Utils.castView(view, R.id.ll_phone_service, "field 'llPhoneService'", LinearLayout.class);
        viewPhoneService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v instead of a fixed id is what lets the single handler tell the phone
                // row from the map button.
                target.onViewClicked(v);
            }
        });
        // The button container is only a field. bindShopInfo changes its divider mode, and it has
        // no click listener.
        target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'llBtnContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_map, "method 'onViewClicked'");
        viewBtnMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailShopInfoItem target = this.target;
        // A second unbind throws here because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvShopNameValue = null;
        target.tvShopNameKey = null;
        target.tvShopAddressValue = null;
        target.llPhoneService = null;
        target.llBtnContainer = null;

        // Both listeners are detached after the fields are nulled, so neither clickable view keeps
        // a path back to the item.
        viewPhoneService.setOnClickListener(null);
        viewPhoneService = null;
        viewBtnMap.setOnClickListener(null);
        viewBtnMap = null;
    }
}
