/*
 * Fills the trade detail view's list and status panel fields from its layout by id, and clears
 * them on unbind; a second unbind throws.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.views.common.EmptyView;

public class NewMTTradeDetailView_ViewBinding implements Unbinder {
  private NewMTTradeDetailView target;

  @UiThread
  public NewMTTradeDetailView_ViewBinding(NewMTTradeDetailView target, View source) {
    this.target = target;

    // Both ids are required: a missing view or a view of another type throws, naming the field in
    // the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", JazzyListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMTTradeDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail.
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
