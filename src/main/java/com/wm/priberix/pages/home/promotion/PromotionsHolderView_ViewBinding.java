/*
 * Looks up four views by id in a source hierarchy and assigns them to PromotionsHolderView's
 * fields, with no click listeners. unbind nulls those fields and detaches the target.
 */
package com.wm.priberix.pages.home.promotion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class PromotionsHolderView_ViewBinding implements Unbinder {
  private PromotionsHolderView target;

  @UiThread
  public PromotionsHolderView_ViewBinding(PromotionsHolderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", NetImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsHolderView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than repeat the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemain = null;
    target.tvName = null;
    target.tvDiscount = null;
    target.ivImg = null;
  }
}
