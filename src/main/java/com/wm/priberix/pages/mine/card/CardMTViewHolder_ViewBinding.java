package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

/**
 * Binds the views of CardMTViewHolder by resource id when the holder is created.
 */
public class CardMTViewHolder_ViewBinding implements Unbinder {
  private CardMTViewHolder target;

  @UiThread
  public CardMTViewHolder_ViewBinding(CardMTViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, so the layout must keep
    // these ids.
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", NetImageView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    target.mIvalidTag = Utils.findRequiredViewAsType(source, R.id.iv_valid_tag, "field 'mIvalidTag'", ImageView.class);
    target.mGoDetail = Utils.findRequiredViewAsType(source, R.id.go_detail_tv, "field 'mGoDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMTViewHolder target = this.target;
    // Bindings can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so a later unbind sees null and fails.
    this.target = null;

    target.mIconImg = null;
    target.mMoneyTv = null;
    target.mNumTv = null;
    target.mTimeTv = null;
    target.mTagTv = null;
    target.mIvalidTag = null;
    target.mGoDetail = null;
  }
}
