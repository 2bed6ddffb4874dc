/*
 * ButterKnife binding for WareEvaluationListView: it finds list_view and empty_view in the source
 * view, casts them to their types and assigns them to the target's fields; unbind clears those
 * fields again.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;
import com.wm.priberix.views.common.EmptyView;

public class WareEvaluationListView_ViewBinding implements Unbinder {
  private WareEvaluationListView target;

  @UiThread
  public WareEvaluationListView_ViewBinding(WareEvaluationListView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", JazzyListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareEvaluationListView target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
