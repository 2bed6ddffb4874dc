/*
 * Connects CooperateVenderView's annotated fields to views found in the given source by id. It
 * gives the see-more and pack-up views debounced click listeners that both forward to the target's
 * onViewClicked. unbind reverses this by clearing the target's fields and removing the listeners.
 */
package com.wm.priberix.views.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotec.intl.R;
import com.wm.priberix.views.common.SelfGridView;

public class CooperateVenderView_ViewBinding implements Unbinder {
  private CooperateVenderView target;

  /**
   * Holds the ll_see_more view so that unbind can detach its listener.
   */
  private View view2131297656;

  /**
   * Holds the tv_pack_up view so that unbind can detach its listener.
   */
  private View view2131298800;

  @UiThread
  public CooperateVenderView_ViewBinding(final CooperateVenderView target, View source) {
    this.target = target;

    View view;
    target.mCooperateVenderTitle = Utils.findRequiredViewAsType(source, R.id.my_vender_title, "field 'mCooperateVenderTitle'", TextView.class);
    target.selfGridview = Utils.findRequiredViewAsType(source, R.id.my_vender_gv, "field 'selfGridview'", SelfGridView.class);
    // llSeeMore is typed as a plain View, so no cast is needed here; tvPackUp below is cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.ll_see_more, "field 'llSeeMore' and method 'onViewClicked'");
    target.llSeeMore = view;
    view2131297656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_up, "field 'tvPackUp' and method 'onViewClicked'");
    target.tvPackUp = Utils.castView(view, R.id.tv_pack_up, "field 'tvPackUp'", TextView.class);
    view2131298800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateVenderView target = this.target;
    // Unbinding a second time throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCooperateVenderTitle = null;
    target.selfGridview = null;
    target.llSeeMore = null;
    target.tvPackUp = null;

    // Removing the listeners stops the views from keeping the target reachable through these
    // callbacks.
    view2131297656.setOnClickListener(null);
    view2131297656 = null;
    view2131298800.setOnClickListener(null);
    view2131298800 = null;
  }
}
