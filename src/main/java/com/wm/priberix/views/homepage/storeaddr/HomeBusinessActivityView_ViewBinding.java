/*
 * Binds the three views of HomeBusinessActivityView: the constructor finds each required view by
 * id in the source view and assigns it, cast, to the target's field; unbind clears those fields
 * and drops the target.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.wm.priberix.pages.home.view.HomeBusinessWebView;
import com.wm.priberix.views.common.EmptyView;

public class HomeBusinessActivityView_ViewBinding implements Unbinder {
  private HomeBusinessActivityView target;

  @UiThread
  public HomeBusinessActivityView_ViewBinding(HomeBusinessActivityView target, View source) {
    this.target = target;

    target.mActivityPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.home_activity_pull_refresh_view, "field 'mActivityPullToRefreshView'", PullToRefreshLottieView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", HomeBusinessWebView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBusinessActivityView target = this.target;
    // A second unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityPullToRefreshView = null;
    target.mWebView = null;
    target.mEmptyView = null;
  }
}
