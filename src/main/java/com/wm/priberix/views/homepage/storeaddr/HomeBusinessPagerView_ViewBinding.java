/*
 * Looks up the pull-to-refresh container, the list and the empty view in the source hierarchy,
 * stores them into the target's fields, and clears them again on unbind. Each lookup is required
 * and type-checked by ButterKnife's Utils. A missing id or a wrong widget class therefore fails at
 * construction, with the quoted field name in the message.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.common.EmptyView;

public class HomeBusinessPagerView_ViewBinding implements Unbinder {
    private HomeBusinessPagerView target;

    @UiThread
    public HomeBusinessPagerView_ViewBinding(HomeBusinessPagerView target, View source) {
        this.target = target;

        target.mBusinessPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mBusinessPullToRefreshView'", PullToRefreshLottieView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.my_services_lv, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBusinessPagerView target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBusinessPullToRefreshView = null;
        target.mListView = null;
        target.mEmptyView = null;
    }
}
