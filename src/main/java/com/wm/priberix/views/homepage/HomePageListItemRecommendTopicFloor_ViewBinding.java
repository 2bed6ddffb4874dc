/*
 * Connects HomePageListItemRecommendTopicFloor's three views to the views with ids scroll_view,
 * topic_recyclerView and more_view under a source view, checking each view's class, and releases
 * them on unbind. findRequiredViewAsType throws if an id is absent or has another class, naming
 * the field in its message.
 */
package com.wm.priberix.views.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.horizontal.ReboundHorizontalScrollView;
import com.wm.priberix.views.horizontal.VerticalTextView;

public class HomePageListItemRecommendTopicFloor_ViewBinding implements Unbinder {
    private HomePageListItemRecommendTopicFloor target;

    @UiThread
    public HomePageListItemRecommendTopicFloor_ViewBinding(HomePageListItemRecommendTopicFloor target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ReboundHorizontalScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'mMoreView'", VerticalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemRecommendTopicFloor target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its reference first, so any later call hits the check above.
        this.target = null;

        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mMoreView = null;
    }
}
