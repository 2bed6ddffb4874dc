/*
 * Binds the recyclerView field of an OrderFreeGoWareListView to the view with that id in the
 * source, and sets it back to null on unbind.
 */
package com.wm.priberix.views.order.freego;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class OrderFreeGoWareListView_ViewBinding implements Unbinder {
  private OrderFreeGoWareListView target;

  @UiThread
  public OrderFreeGoWareListView_ViewBinding(OrderFreeGoWareListView target, View source) {
    this.target = target;

    // Throws at once if the source lacks that id or the view found isn't a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFreeGoWareListView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
