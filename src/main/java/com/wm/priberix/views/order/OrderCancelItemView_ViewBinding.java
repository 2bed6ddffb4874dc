/*
 * Connects an OrderCancelItemView to its inflated views. Each id is found in source and cast into
 * the matching target field, and the toggle row gets a debounced click listener that calls
 * pullOrPushClick. unbind reverses this once, clearing every field and the listener.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotec.intl.R;
import com.wm.priberix.views.homepage.views.NestedListView;

public class OrderCancelItemView_ViewBinding implements Unbinder {
  private OrderCancelItemView target;

  private View viewDetailMore;

  @UiThread
  public OrderCancelItemView_ViewBinding(final OrderCancelItemView target, View source) {
    this.target = target;

    View view;
    target.mOrderIdTV = Utils.findRequiredViewAsType(source, R.id.mOrderIdTV, "field 'mOrderIdTV'", TextView.class);
    target.mOrderTimeTV = Utils.findRequiredViewAsType(source, R.id.mOrderTimeTV, "field 'mOrderTimeTV'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", NestedListView.class);
    // findRequiredView fails when the id is absent, so the layout must hold all six ids bound
    // here.
    view = Utils.findRequiredView(source, R.id.detailMoreLayout, "field 'detailMoreLayout' and method 'pullOrPushClick'");
    target.detailMoreLayout = Utils.castView(view, R.id.detailMoreLayout, "field 'detailMoreLayout'", RelativeLayout.class);
    // The row is kept separately, so unbind can still reach it after clearing
    // target.detailMoreLayout.
    viewDetailMore = view;
    // Debouncing keeps rapid repeat taps from toggling the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pullOrPushClick();
      }
    });
    target.orderMoreDetailsTV = Utils.findRequiredViewAsType(source, R.id.orderMoreDetailsTV, "field 'orderMoreDetailsTV'", TextView.class);
    target.orderMoreIV = Utils.findRequiredViewAsType(source, R.id.orderMoreIV, "field 'orderMoreIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelItemView target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderIdTV = null;
    target.mOrderTimeTV = null;
    target.mListView = null;
    target.detailMoreLayout = null;
    target.orderMoreDetailsTV = null;
    target.orderMoreIV = null;

    viewDetailMore.setOnClickListener(null);
    viewDetailMore = null;
  }
}
