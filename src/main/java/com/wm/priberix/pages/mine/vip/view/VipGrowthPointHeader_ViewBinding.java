/*
 * Assigns the header's four bound view fields from the inflated layout by id and clears them on
 * unbind. ButterKnife.bind in the header locates and constructs this class.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class VipGrowthPointHeader_ViewBinding implements Unbinder {
  private VipGrowthPointHeader target;

  @UiThread
  public VipGrowthPointHeader_ViewBinding(VipGrowthPointHeader target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, so a layout mismatch fails when the
    // header is built.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPointDesc = Utils.findRequiredViewAsType(source, R.id.tv_point_desc, "field 'tvPointDesc'", TextView.class);
    target.tvBottomLabel = Utils.findRequiredViewAsType(source, R.id.tv_bottom_label, "field 'tvBottomLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipGrowthPointHeader target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the header's references to its child views.
    target.rlRoot = null;
    target.tvPoint = null;
    target.tvPointDesc = null;
    target.tvBottomLabel = null;
  }
}
