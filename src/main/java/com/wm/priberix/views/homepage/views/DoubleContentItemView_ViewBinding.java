/*
 * Connects a DoubleContentItemView to its inflated children: each annotated field is filled with
 * the view of its id, and the card container and like count get click listeners that call
 * onClickView and onClickLikeView. unbind undoes all of it and can run only once.
 */
package com.wm.priberix.views.homepage.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class DoubleContentItemView_ViewBinding implements Unbinder {
  private DoubleContentItemView target;

  private View containerView;

  private View likeView;

  @UiThread
  public DoubleContentItemView_ViewBinding(final DoubleContentItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.container_view, "field 'mContainerView' and method 'onClickView'");
    target.mContainerView = Utils.castView(view, R.id.container_view, "field 'mContainerView'", RelativeLayout.class);
    // Kept so unbind can detach the listener; likeView is kept for the same reason.
    containerView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a rapid double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", NetImageView.class);
    target.mItemMarkImage = Utils.findRequiredViewAsType(source, R.id.item_mark_image, "field 'mItemMarkImage'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemComment = Utils.findRequiredViewAsType(source, R.id.item_comment, "field 'mItemComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_like, "field 'mItemLike' and method 'onClickLikeView'");
    target.mItemLike = Utils.castView(view, R.id.item_like, "field 'mItemLike'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLikeView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleContentItemView target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerView = null;
    target.mItemImage = null;
    target.mItemMarkImage = null;
    target.mItemTitle = null;
    target.mItemComment = null;
    target.mItemLike = null;

    // Removing the listeners drops their references to the target, whose fields were already
    // cleared.
    containerView.setOnClickListener(null);
    containerView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
