/*
 * Wires a delivery-address view to its layout: the constructor looks up each child view by id in
 * the given source view and stores it in a package-visible field of the target, and unbind clears
 * those same fields again. findRequiredView fails on a missing id, and findRequiredViewAsType also
 * fails when the view found is not of the given class, so a layout lacking any id here breaks
 * construction instead of leaving a null field. Binding comes first and unbinding may happen only
 * once.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CheckoutDeliveryView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and null afterwards, which is how a repeated unbind
   * is detected.
   */
  private CheckoutDeliveryView target;

  @UiThread
  public CheckoutDeliveryView_ViewBinding(CheckoutDeliveryView target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when the id is absent, e.g. a layout
    // without checkout_delivery_layout fails with a message mentioning field 'root'. Fields looked
    // up with findRequiredView are plain View, so their widget class is not checked.
    target.root = Utils.findRequiredView(source, R.id.checkout_delivery_layout, "field 'root'");
    target.avaliableLayout = Utils.findRequiredView(source, R.id.avaliable_address_layout, "field 'avaliableLayout'");
    target.avaliableCount = Utils.findRequiredViewAsType(source, R.id.avaliable_address_count, "field 'avaliableCount'", TextView.class);
    target.editAddressIcon = Utils.findRequiredView(source, R.id.edit_address_iv, "field 'editAddressIcon'");
    target.hasAddressLayout = Utils.findRequiredViewAsType(source, R.id.default_address_layout, "field 'hasAddressLayout'", LinearLayout.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.default_address_tv, "field 'addressDetail'", TextView.class);
    target.addressNamePhone = Utils.findRequiredViewAsType(source, R.id.default_address_info, "field 'addressNamePhone'", TextView.class);
    target.mEditConsigneeET = Utils.findRequiredViewAsType(source, R.id.edit_consignee_et, "field 'mEditConsigneeET'", EditText.class);
    target.mEditTelET = Utils.findRequiredViewAsType(source, R.id.edit_tel_et, "field 'mEditTelET'", EditText.class);
    target.mEditAddressTV = Utils.findRequiredViewAsType(source, R.id.edit_address_tv, "field 'mEditAddressTV'", TextView.class);
    target.mEditDetailTV = Utils.findRequiredViewAsType(source, R.id.edit_detail_et, "field 'mEditDetailTV'", EditText.class);
    target.selectContact = Utils.findRequiredView(source, R.id.picker_contact, "field 'selectContact'");
    target.chooseTime = Utils.findRequiredView(source, R.id.choose_delevery_time, "field 'chooseTime'");
    target.deleveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deleveryTime'", TextView.class);
    target.deleveryTimeTip = Utils.findRequiredViewAsType(source, R.id.delivery_tip, "field 'deleveryTimeTip'", TextView.class);
    target.deleveryTip = Utils.findRequiredViewAsType(source, R.id.delivery_address_tip, "field 'deleveryTip'", TextView.class);
    target.deleveryArrow = Utils.findRequiredViewAsType(source, R.id.delivery_iv_arrow, "field 'deleveryArrow'", ImageView.class);
    target.saveAndUseAddress = Utils.findRequiredView(source, R.id.save_and_use_address, "field 'saveAndUseAddress'");
    target.editAddressLayout = Utils.findRequiredViewAsType(source, R.id.edit_address_layout, "field 'editAddressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutDeliveryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the target no longer holds its children through
    // these references.
    target.root = null;
    target.avaliableLayout = null;
    target.avaliableCount = null;
    target.editAddressIcon = null;
    target.hasAddressLayout = null;
    target.addressDetail = null;
    target.addressNamePhone = null;
    target.mEditConsigneeET = null;
    target.mEditTelET = null;
    target.mEditAddressTV = null;
    target.mEditDetailTV = null;
    target.selectContact = null;
    target.chooseTime = null;
    target.deleveryTime = null;
    target.deleveryTimeTip = null;
    target.deleveryTip = null;
    target.deleveryArrow = null;
    target.saveAndUseAddress = null;
    target.editAddressLayout = null;
  }
}
