/*
 * Fills the seven view fields of a CheckoutTabView from its inflated layout and empties them on
 * unbind. Every id must exist, and for the typed lookups the view must match the declared class.
 * Changing the tab layout without these ids therefore breaks construction at once.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CheckoutTabView_ViewBinding implements Unbinder {
  private CheckoutTabView target;

  @UiThread
  public CheckoutTabView_ViewBinding(CheckoutTabView target, View source) {
    this.target = target;

    // root and rightLayout stay plain View because only generic View methods are used on them.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.rightLayout = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.tabLeft = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tabLeft'", TextView.class);
    target.tabRight = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tabRight'", TextView.class);
    target.tabRightTag = Utils.findRequiredViewAsType(source, R.id.tab_right_tag, "field 'tabRightTag'", TextView.class);
    target.tabRightTips = Utils.findRequiredViewAsType(source, R.id.tab_right_tips, "field 'tabRightTips'", TextView.class);
    target.llRightContent = Utils.findRequiredViewAsType(source, R.id.ll_right_content, "field 'llRightContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutTabView target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rightLayout = null;
    target.tabLeft = null;
    target.tabRight = null;
    target.tabRightTag = null;
    target.tabRightTips = null;
    target.llRightContent = null;
  }
}
