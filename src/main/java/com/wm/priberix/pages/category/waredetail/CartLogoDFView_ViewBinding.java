/*
 * ButterKnife binding for CartLogoDFView: it finds the count_view and image_view children, casts
 * them to TextView and ImageView, and assigns them to the target; unbind nulls both and throws if
 * called twice.
 */
package com.wm.priberix.pages.category.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class CartLogoDFView_ViewBinding implements Unbinder {
  private CartLogoDFView target;

  @UiThread
  public CartLogoDFView_ViewBinding(CartLogoDFView target, View source) {
    this.target = target;

    target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartLogoDFView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.imageView = null;
  }
}
