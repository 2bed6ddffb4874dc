/*
 * ButterKnife binder for FocusBusinessActivityView. The constructor looks up the pull-to-refresh
 * view, web view and empty view by id in source and assigns them to the target's fields; unbind
 * clears them again.
 */
package com.wm.priberix.pages.focus.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.framework.R;
import com.wm.priberix.pages.home.view.HomeBusinessWebView;
import com.wm.priberix.views.common.EmptyView;

public class FocusBusinessActivityView_ViewBinding implements Unbinder {
    private FocusBusinessActivityView target;

    @UiThread
    public FocusBusinessActivityView_ViewBinding(FocusBusinessActivityView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message if the view is
        // absent or of another type.
        target.mActivityPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view,
                "field 'mActivityPullToRefreshView'", PullToRefreshLottieView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", HomeBusinessWebView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusBusinessActivityView target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityPullToRefreshView = null;
        target.mWebView = null;
        target.mEmptyView = null;
    }
}
