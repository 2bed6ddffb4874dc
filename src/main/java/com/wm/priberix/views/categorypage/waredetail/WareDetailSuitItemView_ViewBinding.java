/*
 * Looks up the image and marker views of WareDetailSuitItemView in its inflated layout and assigns
 * them, and unbind sets both fields back to null.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class WareDetailSuitItemView_ViewBinding implements Unbinder {
  private WareDetailSuitItemView target;

  @UiThread
  public WareDetailSuitItemView_ViewBinding(WareDetailSuitItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not of the declared type.
    target.mNetImageView = Utils.findRequiredViewAsType(source, R.id.suit_ware_img, "field 'mNetImageView'", NetImageView.class);
    target.mAnd = Utils.findRequiredViewAsType(source, R.id.and, "field 'mAnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailSuitItemView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetImageView = null;
    target.mAnd = null;
  }
}
