/*
 * Links MineGetCheapFloor's nine view fields to the inflated layout. It routes clicks on
 * llBottomContainer and tv_action to onViewClicked through DebouncingOnClickListener, which drops
 * a click that arrives right after another. Both clicked views are kept in their own fields so
 * unbind can detach both listeners, since tv_action has no field in the target. unbind nulls the
 * target's fields, clears those listeners and may run only once.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.views.homepage.SimpleCountDownView;

public class MineGetCheapFloor_ViewBinding implements Unbinder {
  private MineGetCheapFloor target;

  private View bottomContainerView;

  private View actionButtonView;

  @UiThread
  public MineGetCheapFloor_ViewBinding(final MineGetCheapFloor target, View source) {
    this.target = target;

    View view;
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.nivWare = Utils.findRequiredViewAsType(source, R.id.nivWare, "field 'nivWare'", NetImageView.class);
    target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tvWareName, "field 'tvWareName'", TextView.class);
    target.llWareImgContainer = Utils.findRequiredViewAsType(source, R.id.llWareImgContainer, "field 'llWareImgContainer'", LinearLayout.class);
    // llBottomContainer is both a field and a click target. It is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.llBottomContainer, "field 'llBottomContainer' and method 'onViewClicked'");
    target.llBottomContainer = Utils.castView(view, R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
    bottomContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.guideTitleItem = Utils.findRequiredViewAsType(source, R.id.guideTitleItem, "field 'guideTitleItem'", MineShoppingGuideTitleItem.class);
    target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tvWarePrice, "field 'tvWarePrice'", TextView.class);
    target.simpleCountDownView = Utils.findRequiredViewAsType(source, R.id.simpleCountDownView, "field 'simpleCountDownView'", SimpleCountDownView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // tv_action is looked up only to attach the click handler; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onViewClicked'");
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGetCheapFloor target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.nivWare = null;
    target.tvWareName = null;
    target.llWareImgContainer = null;
    target.llBottomContainer = null;
    target.guideTitleItem = null;
    target.tvWarePrice = null;
    target.simpleCountDownView = null;
    target.tvTip = null;

    // Listener removal uses the views saved in the constructor, since the target's fields were
    // already nulled above.
    bottomContainerView.setOnClickListener(null);
    bottomContainerView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
