/*
 * Connects the fields of HomePageNearStoreItemView to views in its inflated layout and routes
 * container taps to forwardNearbyStore. The constructor fills five view fields and installs a
 * debouncing click listener on the container, keeping a reference to that container. unbind()
 * nulls the fields, removes the listener and drops the reference. A second unbind() throws
 * IllegalStateException.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class HomePageNearStoreItemView_ViewBinding implements Unbinder {
  private HomePageNearStoreItemView target;

  /**
   * Kept so that unbind() can detach the click listener it attached.
   */
  private View nearStoreContainer;

  @UiThread
  public HomePageNearStoreItemView_ViewBinding(final HomePageNearStoreItemView target, View source) {
    this.target = target;

    View view;
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.widget_iv_icon, "field 'mIconIV'", NetImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.widget_tv_name, "field 'mNameTV'", TextView.class);
    target.mDeliveryFeeTV = Utils.findRequiredViewAsType(source, R.id.widget_tv_delivery_fee, "field 'mDeliveryFeeTV'", TextView.class);
    target.mDeliveryTimeTV = Utils.findRequiredViewAsType(source, R.id.widget_tv_delivery_time, "field 'mDeliveryTimeTV'", TextView.class);
    target.mDeliveryTypeTV = Utils.findRequiredViewAsType(source, R.id.widget_tv_delivery_type, "field 'mDeliveryTypeTV'", TextView.class);
    // Looked up only to attach a listener. The description string names the method in the error
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.view_near_store_container, "method 'forwardNearbyStore'");
    nearStoreContainer = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // fast double tap yields one forwardNearbyStore call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forwardNearbyStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageNearStoreItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIV = null;
    target.mNameTV = null;
    target.mDeliveryFeeTV = null;
    target.mDeliveryTimeTV = null;
    target.mDeliveryTypeTV = null;

    // Removing the listener drops the container's reference back to the target, which the
    // anonymous listener holds.
    nearStoreContainer.setOnClickListener(null);
    nearStoreContainer = null;
  }
}
