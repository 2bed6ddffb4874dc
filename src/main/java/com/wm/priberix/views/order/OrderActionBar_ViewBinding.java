/*
 * Connects an OrderActionBar to its inflated views. The constructor finds each id in source, casts
 * it into the matching target field and, for the three clickable views, installs a
 * DebouncingOnClickListener that calls target.onViewClicked. Those three views are also kept here,
 * so unbind can detach their listeners after clearing the target's fields.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class OrderActionBar_ViewBinding implements Unbinder {
  private OrderActionBar target;

  private View viewIvRight;

  private View viewNetImage;

  private View viewIconBack;

  @UiThread
  public OrderActionBar_ViewBinding(final OrderActionBar target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // findRequiredView fails when the id is missing from source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so fast taps do
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.netImageView, "field 'netImageView' and method 'onViewClicked'");
    target.netImageView = Utils.castView(view, R.id.netImageView, "field 'netImageView'", NetImageView.class);
    viewNetImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActionBar target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.netImageView = null;
    target.rootLayout = null;
    target.iconBack = null;

    // Listeners are removed through the saved views, because the target fields are already null
    // here.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewNetImage.setOnClickListener(null);
    viewNetImage = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
