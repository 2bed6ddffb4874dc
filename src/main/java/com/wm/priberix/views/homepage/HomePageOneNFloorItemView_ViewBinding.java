/*
 * Connects the seven view fields of HomePageOneNFloorItemView to the inflated layout by id and
 * routes taps on the item container to forwardOneNFloor through a debouncing listener. unbind()
 * reverses this: it nulls the fields, detaches the listener through the kept container reference,
 * and throws IllegalStateException on a second call.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;

public class HomePageOneNFloorItemView_ViewBinding implements Unbinder {
  private HomePageOneNFloorItemView target;

  /**
   * Held only so that unbind() can remove the click listener.
   */
  private View itemContainer;

  @UiThread
  public HomePageOneNFloorItemView_ViewBinding(final HomePageOneNFloorItemView target, View source) {
    this.target = target;

    View view;
    target.mExtraImage = Utils.findRequiredViewAsType(source, R.id.widget_ware_icon, "field 'mExtraImage'", NetImageView.class);
    target.mWareImage = Utils.findRequiredViewAsType(source, R.id.widget_ware_image, "field 'mWareImage'", TagsImageView.class);
    target.mWareName = Utils.findRequiredViewAsType(source, R.id.widget_wares_name, "field 'mWareName'", TextView.class);
    target.mCurrentPriceLabel = Utils.findRequiredViewAsType(source, R.id.widget_current_price_label, "field 'mCurrentPriceLabel'", TextView.class);
    target.mCurrentPrice = Utils.findRequiredViewAsType(source, R.id.widget_current_price, "field 'mCurrentPrice'", TextView.class);
    target.mOrginPrice = Utils.findRequiredViewAsType(source, R.id.widget_origin_price, "field 'mOrginPrice'", TextView.class);
    // An untyped lookup, because the field is a plain View used only to toggle visibility.
    target.mDividerHorizontalLine = Utils.findRequiredView(source, R.id.view_divider_horizontal_line, "field 'mDividerHorizontalLine'");
    // The container id is also required. A layout without it fails here with a message naming
    // forwardOneNFloor.
    view = Utils.findRequiredView(source, R.id.view_ware_scrollable_item_container, "method 'forwardOneNFloor'");
    itemContainer = view;
    // The anonymous listener captures the final target, so the target stays reachable from the
    // container view until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forwardOneNFloor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageOneNFloorItemView target = this.target;
    // Guards against a second unbind(), since the first one sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExtraImage = null;
    target.mWareImage = null;
    target.mWareName = null;
    target.mCurrentPriceLabel = null;
    target.mCurrentPrice = null;
    target.mOrginPrice = null;
    target.mDividerHorizontalLine = null;

    itemContainer.setOnClickListener(null);
    itemContainer = null;
  }
}
