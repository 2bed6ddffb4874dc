/*
 * Looks up the six views of CategoryWareListHeaderView by id in the inflated source and stores
 * them in its fields. unbind nulls them again and can run only once; a second call throws
 * IllegalStateException.
 */
package com.wm.priberix.views.categorypage.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.categorypage.search.SearchFilterPromotionView;

public class CategoryWareListHeaderView_ViewBinding implements Unbinder {
  private CategoryWareListHeaderView target;

  @UiThread
  public CategoryWareListHeaderView_ViewBinding(CategoryWareListHeaderView target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", NetImageView.class);
    target.barParent = Utils.findRequiredViewAsType(source, R.id.bar_parent, "field 'barParent'", ViewGroup.class);
    // The layout must hold a CategoryFilterBarV1 under this id, otherwise the required lookup
    // fails.
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", CategoryFilterBarV1.class);
    target.filterPromotionView = Utils.findRequiredViewAsType(source, R.id.filter_promotion_view, "field 'filterPromotionView'", SearchFilterPromotionView.class);
    // vRuler is bound as a plain View, so no type check is made.
    target.vRuler = Utils.findRequiredView(source, R.id.v_ruler, "field 'vRuler'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryWareListHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivBanner = null;
    target.barParent = null;
    target.barLayout = null;
    target.filterPromotionView = null;
    target.vRuler = null;
  }
}
