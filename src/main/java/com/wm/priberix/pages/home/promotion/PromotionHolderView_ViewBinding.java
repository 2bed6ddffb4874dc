/*
 * Connects PromotionHolderView's view fields and click methods to the views in a source hierarchy,
 * and later disconnects them. The constructor looks up each id, casts it to the field's type and
 * assigns it. The picture and cart views also get debounced listeners that call forwardDetailPage
 * and addCartPort. unbind nulls every field and listener, and a second call throws.
 */
package com.wm.priberix.pages.home.promotion;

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
import com.wm.priberix.views.TagsImageView;

public class PromotionHolderView_ViewBinding implements Unbinder {
  private PromotionHolderView target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View ivPictureView;

  private View ivAddCarView;

  @UiThread
  public PromotionHolderView_ViewBinding(PromotionHolderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivPicture, "field 'ivPicture' and method 'forwardDetailPage'");
    target.ivPicture = Utils.castView(view, R.id.ivPicture, "field 'ivPicture'", TagsImageView.class);
    ivPictureView = view;
    // The debouncing listener ignores a repeat click that arrives before it has re-enabled itself,
    // so one quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forwardDetailPage();
      }
    });
    target.ivPreSaleTag = Utils.findRequiredViewAsType(source, R.id.ivPreSaleTag, "field 'ivPreSaleTag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.layoutPromotion = Utils.findRequiredViewAsType(source, R.id.layout_promotion, "field 'layoutPromotion'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginPrice, "field 'tvOriginPrice'", TextView.class);
    target.tvOos = Utils.findRequiredViewAsType(source, R.id.tvOos, "field 'tvOos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAddCar, "field 'ivAddCar' and method 'addCartPort'");
    target.ivAddCar = Utils.castView(view, R.id.ivAddCar, "field 'ivAddCar'", ImageView.class);
    ivAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCartPort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionHolderView target = this.target;
    // target is cleared first, so a repeated unbind fails fast and does not null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivPreSaleTag = null;
    target.tvName = null;
    target.layoutPromotion = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
    target.tvOos = null;
    target.ivAddCar = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the old target, reachable.
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    ivAddCarView.setOnClickListener(null);
    ivAddCarView = null;
  }
}
