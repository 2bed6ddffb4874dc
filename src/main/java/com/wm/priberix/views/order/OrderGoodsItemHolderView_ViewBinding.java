/*
 * Looks up the seven views of an OrderGoodsItemHolderView by id and assigns them to its fields;
 * unbind sets them back to null. A missing id or a view of another class makes
 * Utils.findRequiredViewAsType throw, with the field name in the message.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class OrderGoodsItemHolderView_ViewBinding implements Unbinder {
  private OrderGoodsItemHolderView target;

  @UiThread
  public OrderGoodsItemHolderView_ViewBinding(OrderGoodsItemHolderView target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.sImgeView = Utils.findRequiredViewAsType(source, R.id.sImgeView, "field 'sImgeView'", NetImageView.class);
    target.tvNam = Utils.findRequiredViewAsType(source, R.id.tvNam, "field 'tvNam'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsItemHolderView target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.sImgeView = null;
    target.tvNam = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvDescribe = null;
    target.tvTag = null;
  }
}
