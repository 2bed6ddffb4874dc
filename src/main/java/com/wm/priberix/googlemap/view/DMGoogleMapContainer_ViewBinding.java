/*
 * Connects DMGoogleMapContainer's three view fields to views found by id in a source view, and
 * clears them again. The constructor assigns each field through ButterKnife's required lookups,
 * which fail when a view is missing.
 */
package com.wm.priberix.googlemap.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.priberix.R;

public class DMGoogleMapContainer_ViewBinding implements Unbinder {
  private DMGoogleMapContainer target;

  @UiThread
  public DMGoogleMapContainer_ViewBinding(DMGoogleMapContainer target, View source) {
    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.dm_animation_map, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.mGoogleMapView = Utils.findRequiredView(source, R.id.rl_google_map, "field 'mGoogleMapView'");
    target.mNoMapView = Utils.findRequiredView(source, R.id.detail_no_google_map, "field 'mNoMapView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DMGoogleMapContainer target = this.target;
    // Unbinding drops the target, so a second call throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.mGoogleMapView = null;
    target.mNoMapView = null;
  }
}
