/*
 * Butter Knife binding for CartOutRangeView. The constructor finds the root, title and count views
 * under source by id, checking the two texts as TextView. unbind nulls them and throws if called a
 * second time.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CartOutRangeView_ViewBinding implements Unbinder {
  private CartOutRangeView target;

  @UiThread
  public CartOutRangeView_ViewBinding(CartOutRangeView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.cart_out_range_root_item, "field 'root'");
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.cart_out_range_item_title, "field 'itemTitle'", TextView.class);
    // wareCount is bound to the status_disable id, so the count hint from updateRange appears in
    // that view.
    target.wareCount = Utils.findRequiredViewAsType(source, R.id.cart_out_range_item_status_disable, "field 'wareCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartOutRangeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.itemTitle = null;
    target.wareCount = null;
  }
}
