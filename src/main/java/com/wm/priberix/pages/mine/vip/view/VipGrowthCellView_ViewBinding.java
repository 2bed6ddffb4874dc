/*
 * Assigns the cell's five bound view fields from the inflated layout by id and clears them again
 * on unbind. ButterKnife.bind in the cell finds this class by its name and constructs it.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class VipGrowthCellView_ViewBinding implements Unbinder {
  private VipGrowthCellView target;

  @UiThread
  public VipGrowthCellView_ViewBinding(VipGrowthCellView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so a layout
    // mismatch fails here at construction.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipGrowthCellView target = this.target;
    // unbind works only once. Because target is cleared below, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the cell's references to its child views.
    target.rlRoot = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvButton = null;
  }
}
