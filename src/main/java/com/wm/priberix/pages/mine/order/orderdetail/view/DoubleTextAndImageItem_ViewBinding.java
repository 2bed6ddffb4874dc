/*
 * Binds the five view fields of DoubleTextAndImageItem to views in its inflated layout and sets
 * them back to null on unbind. ButterKnife.bind finds this class from the target's class name with
 * _ViewBinding appended.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class DoubleTextAndImageItem_ViewBinding implements Unbinder {
  private DoubleTextAndImageItem target;

  @UiThread
  public DoubleTextAndImageItem_ViewBinding(DoubleTextAndImageItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view has
    // the wrong type, so the layout must contain all five views.
    target.tvKeyLeft = Utils.findRequiredViewAsType(source, R.id.tv_key_left, "field 'tvKeyLeft'", TextView.class);
    target.tvValueRight = Utils.findRequiredViewAsType(source, R.id.tv_value_right, "field 'tvValueRight'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llShowDialog = Utils.findRequiredViewAsType(source, R.id.ll_show_dialog, "field 'llShowDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleTextAndImageItem target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyLeft = null;
    target.tvValueRight = null;
    target.tvAction = null;
    target.ivImage = null;
    target.llShowDialog = null;
  }
}
