/*
 * Fills and clears the three view fields that HomePageListItemHorizontalScrollFloor receives from
 * ButterKnife.bind. The constructor looks up each view by id in source and fails if a view is
 * missing or has the wrong type. unbind nulls the fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.wm.priberix.views.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class HomePageListItemHorizontalScrollFloor_ViewBinding implements Unbinder {
  private HomePageListItemHorizontalScrollFloor target;

  @UiThread
  public HomePageListItemHorizontalScrollFloor_ViewBinding(HomePageListItemHorizontalScrollFloor target, View source) {
    this.target = target;

    target.mHorizontalScrollImageView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollImageView, "field 'mHorizontalScrollImageView'", NetImageView.class);
    target.mShadowView = Utils.findRequiredView(source, R.id.mShadowView, "field 'mShadowView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageListItemHorizontalScrollFloor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.mHorizontalScrollImageView = null;
    target.mShadowView = null;
    target.mRecyclerView = null;
  }
}
