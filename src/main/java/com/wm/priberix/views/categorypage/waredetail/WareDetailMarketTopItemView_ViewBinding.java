/*
 * Binds WareDetailMarketTopItemView's fields to its inflated layout and attaches its two click
 * handlers, in the form ButterKnife uses. The constructor looks up each required view by id, and
 * unbind clears the fields and listeners again. The two clickable views are kept here so unbind
 * can detach their listeners.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class WareDetailMarketTopItemView_ViewBinding implements Unbinder {
  /**
   * The bound view; null after unbind, which marks the binding as spent.
   */
  private WareDetailMarketTopItemView target;

  /**
   * Views carrying click listeners, kept so unbind can remove the listeners.
   */
  private View rootClickView;
  private View addClickView;

  @UiThread
  public WareDetailMarketTopItemView_ViewBinding(WareDetailMarketTopItemView target, View source) {
    this.target = target;

    View view;
    // The root is both a field and a click target, so it is found once and then cast, and a
    // missing id fails with the given description.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'rootClick'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rootClickView = view;
    // Debounced, so rapid repeat taps do not call rootClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootClick();
      }
    });
    // Each lookup throws if the view is missing or has the wrong type, so a layout mismatch fails
    // at bind time.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", NetImageView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
    target.tvTopOrigprice = Utils.findRequiredViewAsType(source, R.id.tv_top_origprice, "field 'tvTopOrigprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'addClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addClick();
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  /**
   * Nulls every bound field and detaches both click listeners. A second call throws because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WareDetailMarketTopItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivTop = null;
    target.ivRank = null;
    target.tvTopTitle = null;
    target.tvTopPrice = null;
    target.tvTopOrigprice = null;
    target.ivAdd = null;
    target.tvTag = null;

    rootClickView.setOnClickListener(null);
    rootClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
