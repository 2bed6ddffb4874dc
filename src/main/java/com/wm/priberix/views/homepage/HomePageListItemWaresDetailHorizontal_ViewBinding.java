/*
 * Binds the view fields of a HomePageListItemWaresDetailHorizontal to views found by resource id
 * in a source view, and clears them again. The constructor fills each field through ButterKnife's
 * Utils lookups, which throw if an id is missing or the view has the wrong type. unbind() nulls
 * the same eight fields. The calls pair up: construct once, then unbind once, since a second
 * unbind throws.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;

public class HomePageListItemWaresDetailHorizontal_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the bindings as cleared.
   */
  private HomePageListItemWaresDetailHorizontal target;

  @UiThread
  public HomePageListItemWaresDetailHorizontal_ViewBinding(HomePageListItemWaresDetailHorizontal target,
      View source) {
    this.target = target;

    // The quoted strings name the field in the exception raised when a view is absent, so a layout
    // missing one of these ids fails here rather than with a later null pointer.
    target.mNetImageView = Utils.findRequiredViewAsType(source, R.id.widget_net_img, "field 'mNetImageView'", NetImageView.class);
    target.mWareImage = Utils.findRequiredViewAsType(source, R.id.widget_wares_image, "field 'mWareImage'", TagsImageView.class);
    // The only untyped lookup, so the field stays a plain View.
    target.mViewWares = Utils.findRequiredView(source, R.id.view_wares, "field 'mViewWares'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvFormerPrice = Utils.findRequiredViewAsType(source, R.id.tv_former_price, "field 'tvFormerPrice'", TextView.class);
    target.viewDiscount = Utils.findRequiredViewAsType(source, R.id.view_discount, "field 'viewDiscount'", LinearLayout.class);
    target.ivPreSaleTag = Utils.findRequiredViewAsType(source, R.id.iv_presale_tag, "field 'ivPreSaleTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageListItemWaresDetailHorizontal target = this.target;
    // A second unbind() reaches this throw, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetImageView = null;
    target.mWareImage = null;
    target.mViewWares = null;
    target.tvName = null;
    target.tvCurrentPrice = null;
    target.tvFormerPrice = null;
    target.viewDiscount = null;
    target.ivPreSaleTag = null;
  }
}
