/*
 * Connects the three views of FocusBusinessNativeView for ButterKnife. The constructor looks up
 * each view by id in the source view and casts it into the target's field, and unbind sets those
 * fields back to null.
 */
package com.wm.priberix.pages.focus.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.wm.priberix.views.common.EmptyView;

public class FocusBusinessNativeView_ViewBinding implements Unbinder {
    private FocusBusinessNativeView target;

    @UiThread
    public FocusBusinessNativeView_ViewBinding(FocusBusinessNativeView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type, and
        // the quoted field name goes into that error message.
        target.mBusinessPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.id_bussiness_pullToRefresh_view, "field 'mBusinessPullToRefreshView'", PullToRefreshLottieView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.id_bussiness_content_listview, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.id_home_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusBusinessNativeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of repeating the work.
        this.target = null;

        target.mBusinessPullToRefreshView = null;
        target.mListView = null;
        target.mEmptyView = null;
    }
}
