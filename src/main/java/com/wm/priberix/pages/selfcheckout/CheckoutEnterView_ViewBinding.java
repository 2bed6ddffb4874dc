/*
 * Assigns CheckoutEnterView's four child view fields from an inflated layout and clears them on
 * unbind.
 */
package com.wm.priberix.pages.selfcheckout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class CheckoutEnterView_ViewBinding implements Unbinder {
  private CheckoutEnterView target;

  @UiThread
  public CheckoutEnterView_ViewBinding(CheckoutEnterView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the quoted field name in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.checkout_enter_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleIvDot = Utils.findRequiredViewAsType(source, R.id.title_iv_dot, "field 'mTitleIvDot'", ImageView.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", NetImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.checkout_enter_image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutEnterView target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; this binder attaches no listeners, so none need removing.
    target.mTitleTv = null;
    target.mTitleIvDot = null;
    target.mGifView = null;
    target.mImageView = null;
  }
}
