/*
 * Binds the six views of a SimilarityItemView row layout to its fields by id. unbind drops them
 * once and throws if the binding was already released.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.TagsImageView;

public class SimilarityItemView_ViewBinding implements Unbinder {
  /**
   * The row being bound; null once unbind has run.
   */
  private SimilarityItemView target;

  @UiThread
  public SimilarityItemView_ViewBinding(SimilarityItemView target, View source) {
    this.target = target;

    // Each required lookup throws, with the field name in the message, if source lacks the id or
    // the view is of another class, so all six ids must be in the layout.
    target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", TagsImageView.class);
    target.collectProductName = Utils.findRequiredViewAsType(source, R.id.collect_product_name, "field 'collectProductName'", TextView.class);
    target.collectionProTags = Utils.findRequiredViewAsType(source, R.id.collection_pro_tags, "field 'collectionProTags'", LinearLayout.class);
    target.collectProductPrice = Utils.findRequiredViewAsType(source, R.id.collect_product_price, "field 'collectProductPrice'", TextView.class);
    target.collectGrayPrice = Utils.findRequiredViewAsType(source, R.id.collect_gray_price, "field 'collectGrayPrice'", TextView.class);
    target.collectionChooseCount = Utils.findRequiredViewAsType(source, R.id.collection_choose_count, "field 'collectionChooseCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarityItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.collectionImage = null;
    target.collectProductName = null;
    target.collectionProTags = null;
    target.collectProductPrice = null;
    target.collectGrayPrice = null;
    target.collectionChooseCount = null;
  }
}
