/*
 * Looks up the seven views of WareDetailSuitDetailItemView in its inflated layout and assigns them
 * to its fields, and unbind sets those fields back to null.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class WareDetailSuitDetailItemView_ViewBinding implements Unbinder {
  private WareDetailSuitDetailItemView target;

  @UiThread
  public WareDetailSuitDetailItemView_ViewBinding(WareDetailSuitDetailItemView target, View source) {
    this.target = target;

    // mTitle is looked up as a plain View, so any view with this id is accepted. Each of the other
    // lookups throws if its view is not of the declared type.
    target.mTitle = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mSuitName = Utils.findRequiredViewAsType(source, R.id.suit_name, "field 'mSuitName'", TextView.class);
    target.mSuitTag = Utils.findRequiredViewAsType(source, R.id.suit_tag, "field 'mSuitTag'", TextView.class);
    target.mExpandIcon = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'mExpandIcon'", ImageView.class);
    // The suit_items view must be a WareDetailSuitHorizontalScrollView, because bind calls
    // addWares and setOnGroupListener on it.
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.suit_items, "field 'mHorizontalScrollView'", WareDetailSuitHorizontalScrollView.class);
    target.mWareItemLayout = Utils.findRequiredViewAsType(source, R.id.ware_item_container, "field 'mWareItemLayout'", LinearLayout.class);
    target.mSuitActionLayout = Utils.findRequiredViewAsType(source, R.id.suit_action_view, "field 'mSuitActionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailSuitDetailItemView target = this.target;
    // unbind works only once. The first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the item view no longer refers to its child views.
    target.mTitle = null;
    target.mSuitName = null;
    target.mSuitTag = null;
    target.mExpandIcon = null;
    target.mHorizontalScrollView = null;
    target.mWareItemLayout = null;
    target.mSuitActionLayout = null;
  }
}
