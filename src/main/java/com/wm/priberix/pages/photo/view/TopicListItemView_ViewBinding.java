/*
 * Points TopicListItemView's fields at the child views of an inflated layout and clears them again
 * on unbind.
 */
package com.wm.priberix.pages.photo.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class TopicListItemView_ViewBinding implements Unbinder {
  private TopicListItemView target;

  @UiThread
  public TopicListItemView_ViewBinding(TopicListItemView target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source, and the AsType variants also
    // throw when the view has another class. The quoted text names the field in that error.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'tvPv'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider_line, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    TopicListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the target.
    target.rlRoot = null;
    target.niv = null;
    target.tvTitle = null;
    target.tvPv = null;
    target.vDivider = null;
  }
}
