/*
 * Looks up the pager, container and indicator in the inflated layout and assigns them to the
 * matching fields of WareDetailRecommendView, and unbind clears those fields again.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

public class WareDetailRecommendView_ViewBinding implements Unbinder {
  private WareDetailRecommendView target;

  @UiThread
  public WareDetailRecommendView_ViewBinding(WareDetailRecommendView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", AutoScrollViewPager.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.lIndicator = Utils.findRequiredViewAsType(source, R.id.lIndicator, "field 'lIndicator'", LineIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailRecommendView target = this.target;
    // unbind works only once. The first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.rlContainer = null;
    target.lIndicator = null;
  }
}
