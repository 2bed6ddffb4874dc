/*
 * Binds SimpleDoubleTextViewItem's three text views through ButterKnife. The constructor looks
 * each one up by id in source and assigns it. A missing id or a view that is not a TextView makes
 * the lookup fail. unbind clears the fields and can run only once.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SimpleDoubleTextViewItem_ViewBinding implements Unbinder {
  private SimpleDoubleTextViewItem target;

  @UiThread
  public SimpleDoubleTextViewItem_ViewBinding(SimpleDoubleTextViewItem target, View source) {
    this.target = target;

    target.tvKeyLeft = Utils.findRequiredViewAsType(source, R.id.tv_key_left, "field 'tvKeyLeft'", TextView.class);
    target.tvValueRight = Utils.findRequiredViewAsType(source, R.id.tv_value_right, "field 'tvValueRight'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleDoubleTextViewItem target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyLeft = null;
    target.tvValueRight = null;
    target.tvAction = null;
  }
}
