/*
 * Connects LightShopCartView's ten view fields to the views under a given root, and releases them
 * again. The constructor finds each id in source and throws if a view is missing or, for typed
 * lookups, not of the expected class, which includes the nested LightCartSelectAllView and
 * CartLogoView. unbind clears every field and marks the binding as used, so a second call throws
 * IllegalStateException.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.pages.category.waredetail.CartLogoView;

public class LightShopCartView_ViewBinding implements Unbinder {
    private LightShopCartView target;

    @UiThread
    public LightShopCartView_ViewBinding(LightShopCartView target, View source) {
        this.target = target;

        // mListLayout, mLightBackground and mSettleLayout are fetched as plain Views;
        // LightShopCartView only calls View methods on them.
        target.mListLayout = Utils.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
        target.lightCartSelectAllView = Utils.findRequiredViewAsType(source, R.id.light_cart_select_all_view, "field 'lightCartSelectAllView'", LightCartSelectAllView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mLightBackground = Utils.findRequiredView(source, R.id.light_background, "field 'mLightBackground'");
        target.mSettleLayout = Utils.findRequiredView(source, R.id.settle_layout, "field 'mSettleLayout'");
        target.mCartLogoView = Utils.findRequiredViewAsType(source, R.id.cart_logo_view, "field 'mCartLogoView'", CartLogoView.class);
        target.mCartLogoViewGray = Utils.findRequiredViewAsType(source, R.id.cart_logo_view_gray, "field 'mCartLogoViewGray'", ImageView.class);
        target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mPayPrice'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
        target.mGoCheckout = Utils.findRequiredViewAsType(source, R.id.go_checkout, "field 'mGoCheckout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightShopCartView target = this.target;
        // Guards against a double unbind. target is cleared before the fields so the binding holds
        // no reference to the view afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view must not be used, because methods such as setLightCartData read
        // these fields without null checks.
        target.mListLayout = null;
        target.lightCartSelectAllView = null;
        target.mListView = null;
        target.mLightBackground = null;
        target.mSettleLayout = null;
        target.mCartLogoView = null;
        target.mCartLogoViewGray = null;
        target.mPayPrice = null;
        target.mTotalPrice = null;
        target.mGoCheckout = null;
    }
}
