/*
 * Assigns the five bound views of VipPointRecordCellView by layout id when ButterKnife.bind runs
 * in that view's initViews, and clears them in unbind.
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

public class VipPointRecordCellView_ViewBinding implements Unbinder {
  private VipPointRecordCellView target;

  @UiThread
  public VipPointRecordCellView_ViewBinding(VipPointRecordCellView target, View source) {
    this.target = target;

    // Ids resolve against com.priberix.module.msgcenter.R, the same R that VipPointRecordCellView
    // inflates its layout from; a missing id or a wrong type throws.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider_line, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPointRecordCellView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvPoint = null;
    target.vDivider = null;
  }
}
