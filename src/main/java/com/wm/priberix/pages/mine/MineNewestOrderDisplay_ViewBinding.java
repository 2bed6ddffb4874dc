/*
 * Looks up six views in a source view by id, casts them to TextView or NetImageView, and stores
 * them in fields of a MineNewestOrderDisplay; unbind clears those fields again. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.wm.priberix.pages.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class MineNewestOrderDisplay_ViewBinding implements Unbinder {
  private MineNewestOrderDisplay target;

  @UiThread
  public MineNewestOrderDisplay_ViewBinding(MineNewestOrderDisplay target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent or has the
    // wrong type, so a layout missing one of these ids fails at bind time.
    target.orderStatusNoc = Utils.findRequiredViewAsType(source, R.id.mine_order_status_noc, "field 'orderStatusNoc'", TextView.class);
    target.orderStatusTime = Utils.findRequiredViewAsType(source, R.id.mine_order_status_time, "field 'orderStatusTime'", TextView.class);
    target.nivOrderStatusIcon = Utils.findRequiredViewAsType(source, R.id.niv_order_status_icon, "field 'nivOrderStatusIcon'", NetImageView.class);
    target.orderStatusTitle = Utils.findRequiredViewAsType(source, R.id.mine_order_status_title, "field 'orderStatusTitle'", TextView.class);
    target.orderStatusButton = Utils.findRequiredViewAsType(source, R.id.mine_order_status_button, "field 'orderStatusButton'", TextView.class);
    target.orderStatusContent = Utils.findRequiredViewAsType(source, R.id.mine_order_status_content, "field 'orderStatusContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewestOrderDisplay target = this.target;
    // A second unbind throws because the first one nulled target. Target is cleared before the
    // fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusNoc = null;
    target.orderStatusTime = null;
    target.nivOrderStatusIcon = null;
    target.orderStatusTitle = null;
    target.orderStatusButton = null;
    target.orderStatusContent = null;
  }
}
