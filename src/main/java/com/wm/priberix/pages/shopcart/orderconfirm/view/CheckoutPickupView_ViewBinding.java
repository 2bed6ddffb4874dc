/*
 * Connects the bound fields of CheckoutPickupView to views in its inflated layout. The constructor
 * looks up each field by id in source and checks the class of the typed ones, and unbind sets them
 * all to null. ButterKnife.bind in initView reaches this constructor, passing the view itself as
 * both target and source. Each field set here has to match a @BindView in CheckoutPickupView, and
 * unbind may run only once.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CheckoutPickupView_ViewBinding implements Unbinder {
    private CheckoutPickupView target;

    /**
     * findRequiredView throws when the id is absent from source, and the AsType variants also
     * throw when the view has a different class, so a layout mismatch fails at bind time.
     */
    @UiThread
    public CheckoutPickupView_ViewBinding(CheckoutPickupView target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.pickUptimeChoose = Utils.findRequiredView(source, R.id.pickUptime_choose, "field 'pickUptimeChoose'");
        target.pickUpTime = Utils.findRequiredViewAsType(source, R.id.pick_up_time, "field 'pickUpTime'", TextView.class);
        target.pickUpTimeTip = Utils.findRequiredViewAsType(source, R.id.pick_up_time_tip,"field 'pickUpTimeTip'", TextView.class);
        target.pickUpTip = Utils.findRequiredViewAsType(source, R.id.pick_up_tip, "field 'pickUpTip'", TextView.class);
        target.pickUpArrow = Utils.findRequiredViewAsType(source, R.id.pick_up_arrow, "field 'pickUpArrow'", ImageView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        target.mMapCantShowTips = Utils.findRequiredViewAsType(source, R.id.map_cant_show_tips, "field 'mMapCantShowTips'", TextView.class);
        target.mapViewLayout = Utils.findRequiredView(source, R.id.map_view_layout, "field 'mapViewLayout'");
        target.confirmGoogleView = Utils.findRequiredViewAsType(source, R.id.confirm_google_view, "field 'confirmGoogleView'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CheckoutPickupView target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so setData or a map tap after this would reach null views.
        target.root = null;
        target.storeName = null;
        target.storeAddress = null;
        target.name = null;
        target.phone = null;
        target.pickUptimeChoose = null;
        target.pickUpTime = null;
        target.pickUpTimeTip = null;
        target.pickUpTip = null;
        target.pickUpArrow = null;
        target.llMore = null;
        target.tvMore = null;
        target.mMapCantShowTips = null;
        target.mapViewLayout = null;
        target.confirmGoogleView = null;
    }
}
