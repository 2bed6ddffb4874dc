/*
 * ButterKnife binding for CartLogoView: it finds count_view and lottie_view, casts them to
 * TextView and DMLottieAnimationForZipView, and assigns them to the target; unbind nulls both and
 * throws if called a second time.
 */
package com.wm.priberix.pages.category.waredetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.DMLottieAnimationForZipView;
import com.wm.priberix.R;

public class CartLogoView_ViewBinding implements Unbinder {
  private CartLogoView target;

  @UiThread
  public CartLogoView_ViewBinding(CartLogoView target, View source) {
    this.target = target;

    target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", TextView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", DMLottieAnimationForZipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartLogoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.lottieView = null;
  }
}
