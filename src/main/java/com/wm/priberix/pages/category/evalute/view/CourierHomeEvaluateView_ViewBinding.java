/*
 * ButterKnife view binding for CourierHomeEvaluateView. The constructor assigns each required view
 * to its field and wires the "see all" row's click to onViewClicked. unbind nulls the fields,
 * detaches that click listener and clears its reference. A second unbind throws.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

public class CourierHomeEvaluateView_ViewBinding implements Unbinder {
  private CourierHomeEvaluateView target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View seeAllLabelView;

  @UiThread
  public CourierHomeEvaluateView_ViewBinding(final CourierHomeEvaluateView target, View source) {
    this.target = target;

    target.courierHomeEvaluteLabel = Utils.findRequiredViewAsType(source, R.id.courier_home_evalute_label, "field 'courierHomeEvaluteLabel'", TextView.class);
    target.autoChangeLineVG = Utils.findRequiredViewAsType(source, R.id.auto_change_line_vg, "field 'autoChangeLineVG'", AutoChangeLineViewGroup.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    View view = Utils.findRequiredView(source, R.id.see_all_label_ll, "field 'seeAllLabelLl' and method 'onViewClicked'");
    target.seeAllLabelLl = Utils.castView(view, R.id.see_all_label_ll, "field 'seeAllLabelLl'", LinearLayout.class);
    seeAllLabelView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap toggles the expand state only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.noLabelTipTv = Utils.findRequiredViewAsType(source, R.id.tv_no_label_tip, "field 'noLabelTipTv'", TextView.class);
    target.seeAllLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_see_all_label, "field 'seeAllLabelTv'", TextView.class);
    target.seeAllLabelIv = Utils.findRequiredViewAsType(source, R.id.iv_see_all_label, "field 'seeAllLabelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourierHomeEvaluateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courierHomeEvaluteLabel = null;
    target.autoChangeLineVG = null;
    target.seeAllLabelLl = null;
    target.noLabelTipTv = null;
    target.seeAllLabelTv = null;
    target.seeAllLabelIv = null;

    // Detaching the listener stops a later click from reaching the target after its fields have
    // been nulled.
    seeAllLabelView.setOnClickListener(null);
    seeAllLabelView = null;
  }
}
