/*
 * Looks up the ten child views of OrderSubmitDialog under source and stores them in its fields.
 * The three row containers use a plain required lookup, and the TextViews and ImageViews are
 * checked against their class. Each lookup is required, so a missing id fails here at bind time.
 * unbind clears the target reference first and then sets every bound field back to null.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class OrderSubmitDialog_ViewBinding implements Unbinder {
  private OrderSubmitDialog target;

  @UiThread
  public OrderSubmitDialog_ViewBinding(OrderSubmitDialog target, View source) {
    this.target = target;

    // These three fields are declared as plain View, so they are found without a type check.
    target.mViewiewPayType = Utils.findRequiredView(source, R.id.view_iew_pay_type, "field 'mViewiewPayType'");
    target.mViewDelivery = Utils.findRequiredView(source, R.id.view_delivery, "field 'mViewDelivery'");
    target.mViewDeleveryTime = Utils.findRequiredView(source, R.id.view_delevery_time, "field 'mViewDeleveryTime'");
    target.mTextPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'mTextPayType'", TextView.class);
    target.mTextDelivery = Utils.findRequiredViewAsType(source, R.id.text_delivery, "field 'mTextDelivery'", TextView.class);
    target.mTextDeliveryTime = Utils.findRequiredViewAsType(source, R.id.text_delivery_time, "field 'mTextDeliveryTime'", TextView.class);
    target.mTextLabelTime = Utils.findRequiredViewAsType(source, R.id.text_label_time, "field 'mTextLabelTime'", TextView.class);
    target.viewAnimaPayType = Utils.findRequiredViewAsType(source, R.id.view_anim_pay_type, "field 'viewAnimaPayType'", ImageView.class);
    target.viewAnimaDeliver = Utils.findRequiredViewAsType(source, R.id.view_anim_deliver, "field 'viewAnimaDeliver'", ImageView.class);
    target.viewAnimaDeliertyTime = Utils.findRequiredViewAsType(source, R.id.view_anim_delivery_time, "field 'viewAnimaDeliertyTime'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitDialog target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewiewPayType = null;
    target.mViewDelivery = null;
    target.mViewDeleveryTime = null;
    target.mTextPayType = null;
    target.mTextDelivery = null;
    target.mTextDeliveryTime = null;
    target.mTextLabelTime = null;
    target.viewAnimaPayType = null;
    target.viewAnimaDeliver = null;
    target.viewAnimaDeliertyTime = null;
  }
}
