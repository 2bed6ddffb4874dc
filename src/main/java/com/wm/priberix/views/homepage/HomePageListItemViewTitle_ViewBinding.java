/*
 * Connects HomePageListItemViewTitle's fields to the views found by id under the source view, and
 * routes clicks on the more row to onClickMore through ButterKnife's debouncing listener. unbind
 * reverses this once, clearing the fields and the click listener.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class HomePageListItemViewTitle_ViewBinding implements Unbinder {
  private HomePageListItemViewTitle target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's field is
   * cleared.
   */
  private View viewItemMore;

  @UiThread
  public HomePageListItemViewTitle_ViewBinding(final HomePageListItemViewTitle target,
      View source) {
    this.target = target;

    View view;
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", NetImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    // The more row is looked up once and serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.item_more, "field 'mItemMore' and method 'onClickMore'");
    target.mItemMore = Utils.castView(view, R.id.item_more, "field 'mItemMore'", RelativeLayout.class);
    viewItemMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    target.mMoreLabel = Utils.findRequiredViewAsType(source, R.id.more_label, "field 'mMoreLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageListItemViewTitle target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mItemMore = null;
    target.mMoreLabel = null;

    viewItemMore.setOnClickListener(null);
    viewItemMore = null;
  }
}
