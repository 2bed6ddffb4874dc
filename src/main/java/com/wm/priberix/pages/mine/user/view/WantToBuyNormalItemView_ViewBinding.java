/*
 * ButterKnife binding for WantToBuyNormalItemView: the constructor assigns thirteen views from the
 * source layout to the target's fields and wires the edit area's click to onViewClicked, and
 * unbind reverses both. The edit area view is kept in editLayoutView so unbind can detach its
 * click listener.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

public class WantToBuyNormalItemView_ViewBinding implements Unbinder {
  private WantToBuyNormalItemView target;

  private View editLayoutView;

  @UiThread
  public WantToBuyNormalItemView_ViewBinding(final WantToBuyNormalItemView target, View source) {
    this.target = target;

    View view;
    target.editCheck = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'editCheck'", ImageView.class);
    // The edit area is found once as a plain view and then cast, because the same view serves both
    // the editLayout field and the click listener; the message names both if the view is missing.
    view = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout' and method 'onViewClicked'");
    target.editLayout = Utils.castView(view, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    editLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks until its posted reset runs on the main
    // thread, so a fast double tap reaches onViewClicked once and does not toggle the check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", TagsImageView.class);
    target.collectProductName = Utils.findRequiredViewAsType(source, R.id.collect_product_name, "field 'collectProductName'", TextView.class);
    target.collectionProTags = Utils.findRequiredViewAsType(source, R.id.collection_pro_tags, "field 'collectionProTags'", LinearLayout.class);
    // This field is declared as a plain View, so findRequiredView suffices without a cast.
    target.collectionInnnerLine = Utils.findRequiredView(source, R.id.collection_innner_line, "field 'collectionInnnerLine'");
    target.collectProductPrice = Utils.findRequiredViewAsType(source, R.id.collect_product_price, "field 'collectProductPrice'", TextView.class);
    target.collectGrayPrice = Utils.findRequiredViewAsType(source, R.id.collect_gray_price, "field 'collectGrayPrice'", TextView.class);
    target.collectProductOos = Utils.findRequiredViewAsType(source, R.id.collect_product_oos, "field 'collectProductOos'", TextView.class);
    target.numberAddButton = Utils.findRequiredViewAsType(source, R.id.number_add_button, "field 'numberAddButton'", NumberAddButton.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.outDividedLine = Utils.findRequiredView(source, R.id.out_divided_line, "field 'outDividedLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WantToBuyNormalItemView target = this.target;
    // Nulling target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCheck = null;
    target.editLayout = null;
    target.collectionImage = null;
    target.collectProductName = null;
    target.collectionProTags = null;
    target.collectionInnnerLine = null;
    target.collectProductPrice = null;
    target.collectGrayPrice = null;
    target.collectProductOos = null;
    target.numberAddButton = null;
    target.contentLayout = null;
    target.infoLayout = null;
    target.outDividedLine = null;

    // Removing the listener drops the anonymous class's captured reference to the item view, so
    // later clicks on the edit area no longer call onViewClicked.
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
  }
}
