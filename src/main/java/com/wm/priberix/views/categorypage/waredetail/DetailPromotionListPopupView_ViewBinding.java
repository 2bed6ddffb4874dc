/*
 * Looks up the popup's child views inside a source view and stores them in the target's fields,
 * then sets those fields back to null on unbind. The constructor has to run before unbind. Each
 * lookup throws if no view with that id exists or it can't be cast to the field's type, and the
 * quoted field name appears in the message, so a layout mismatch shows up at bind time rather than
 * as a later null.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class DetailPromotionListPopupView_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind; null afterwards means the bindings are already cleared.
   */
  private DetailPromotionListPopupView target;

  @UiThread
  public DetailPromotionListPopupView_ViewBinding(DetailPromotionListPopupView target,
      View source) {
    this.target = target;

    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'vgRoot'", ViewGroup.class);
    target.promotionContentLayout = Utils.findRequiredViewAsType(source, R.id.promotion_view, "field 'promotionContentLayout'", LinearLayout.class);
    target.suitContentLayout = Utils.findRequiredViewAsType(source, R.id.suit_content_layout, "field 'suitContentLayout'", RelativeLayout.class);
    // suitLayoutHolder and rlSuitTop are taken as plain View, so no type cast is checked for them.
    target.suitLayoutHolder = Utils.findRequiredView(source, R.id.suit_layout_holder, "field 'suitLayoutHolder'");
    target.suitLabel = Utils.findRequiredViewAsType(source, R.id.suit_label, "field 'suitLabel'", TextView.class);
    target.suitDesc = Utils.findRequiredViewAsType(source, R.id.suit_desc, "field 'suitDesc'", TextView.class);
    target.suitNumber = Utils.findRequiredViewAsType(source, R.id.suit_number, "field 'suitNumber'", TextView.class);
    target.rlSuitTop = Utils.findRequiredView(source, R.id.rl_suit_top, "field 'rlSuitTop'");
    target.mHorizontalListView = Utils.findRequiredViewAsType(source, R.id.suit_horizontal_view, "field 'mHorizontalListView'", WareDetailSuitHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPromotionListPopupView target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this object no longer reaches the
    // popup after unbind.
    this.target = null;

    target.vgRoot = null;
    target.promotionContentLayout = null;
    target.suitContentLayout = null;
    target.suitLayoutHolder = null;
    target.suitLabel = null;
    target.suitDesc = null;
    target.suitNumber = null;
    target.rlSuitTop = null;
    target.mHorizontalListView = null;
  }
}
