/*
 * Binds the nine view fields of an OrderFreeGoWareListView.MyViewHolder to views found by id in
 * the given source view, and clears them again on unbind. The constructor does every lookup at
 * once, and unbind may be called only once per instance.
 */
package com.wm.priberix.views.order.freego;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class OrderFreeGoWareListView$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; once it is null, the bindings count as cleared.
   */
  private OrderFreeGoWareListView.MyViewHolder target;

  @UiThread
  public OrderFreeGoWareListView$MyViewHolder_ViewBinding(OrderFreeGoWareListView.MyViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at once when the id is absent or the view has another
    // type, so a row layout missing any of these ids can't be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", NetImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
    target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
    target.tvWareNumber = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tvWareNumber'", TextView.class);
    target.rlWareHorizalInfo = Utils.findRequiredViewAsType(source, R.id.rl_ware_horizal_info, "field 'rlWareHorizalInfo'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFreeGoWareListView.MyViewHolder target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.imageView = null;
    target.tvCount = null;
    target.tvLable = null;
    target.tvWareName = null;
    target.tvWarePrice = null;
    target.tvWareNumber = null;
    target.rlWareHorizalInfo = null;
    target.rootView = null;
    target.tvSubTitle = null;
  }
}
