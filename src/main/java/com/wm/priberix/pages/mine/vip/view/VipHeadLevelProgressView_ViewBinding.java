/*
 * Assigns the four bound views of VipHeadLevelProgressView by layout id when ButterKnife.bind
 * builds it in that view's initViews, and clears them again in unbind.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class VipHeadLevelProgressView_ViewBinding implements Unbinder {
  private VipHeadLevelProgressView target;

  @UiThread
  public VipHeadLevelProgressView_ViewBinding(VipHeadLevelProgressView target, View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or the view has another type, so the inflated
    // layout must contain all four.
    target.hsvRoot = Utils.findRequiredViewAsType(source, R.id.hsv_root, "field 'hsvRoot'", HorizontalScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContent'", LinearLayout.class);
    target.llContentLabel = Utils.findRequiredViewAsType(source, R.id.ll_content_label, "field 'llContentLabel'", LinearLayout.class);
    target.rlContentTitle = Utils.findRequiredViewAsType(source, R.id.rl_content_title, "field 'rlContentTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipHeadLevelProgressView target = this.target;
    // unbind works only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsvRoot = null;
    target.llContent = null;
    target.llContentLabel = null;
    target.rlContentTitle = null;
  }
}
