/*
 * Binds WareDetailPackageItemView's three fields to its inflated layout by id, ButterKnife style,
 * and clears them again in unbind.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class WareDetailPackageItemView_ViewBinding implements Unbinder {
  private WareDetailPackageItemView target;

  /**
   * Each lookup throws if the view is missing or has the wrong type.
   */
  @UiThread
  public WareDetailPackageItemView_ViewBinding(WareDetailPackageItemView target, View source) {
    this.target = target;

    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivWare = Utils.findRequiredViewAsType(source, R.id.iv_ware, "field 'ivWare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Nulls the bound fields; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WareDetailPackageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivWare = null;
    target.tvTitle = null;
  }
}
