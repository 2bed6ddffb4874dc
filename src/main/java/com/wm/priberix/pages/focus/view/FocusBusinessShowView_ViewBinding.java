/*
 * Connects FocusBusinessShowView's @BindView fields and its add-topic click handler to views found
 * by id in the inflated layout, and undoes this in unbind. The constructor runs when
 * ButterKnife.bind is called in the view's initView. Each required lookup throws if its id is
 * absent, and the message names the field. Taps go through DebouncingOnClickListener, which drops
 * rapid repeat clicks, before reaching onAddTopic.
 */
package com.wm.priberix.pages.focus.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.wm.priberix.views.common.EmptyView;

public class FocusBusinessShowView_ViewBinding implements Unbinder {
  private FocusBusinessShowView target;

  private View showAddTopicView;

  @UiThread
  public FocusBusinessShowView_ViewBinding(final FocusBusinessShowView target, View source) {
    this.target = target;

    View view;
    target.mBusinessPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.bus_pull_to_refresh, "field 'mBusinessPullToRefreshView'", PullToRefreshLottieView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.out_pull_empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.show_add_topic, "field 'mShowAddTopic' and method 'onAddTopic'");
    target.mShowAddTopic = Utils.castView(view, R.id.show_add_topic, "field 'mShowAddTopic'", ImageView.class);
    // Kept so that unbind can detach the listener from the same view.
    showAddTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTopic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusBusinessShowView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBusinessPullToRefreshView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mShowAddTopic = null;

    showAddTopicView.setOnClickListener(null);
    showAddTopicView = null;
  }
}
