/*
 * Binds the four TextView fields of MTCardChargeDetailListAdapter.ViewHolder to the views with
 * matching ids in a row, and unbind clears them again. The constructor must run before the
 * holder's fields are read, and unbind may run only once.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class MTCardChargeDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MTCardChargeDetailListAdapter.ViewHolder target;

  @UiThread
  public MTCardChargeDetailListAdapter$ViewHolder_ViewBinding(MTCardChargeDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // has another type.
    target.tradeDescribe = Utils.findRequiredViewAsType(source, R.id.tradeDescribe, "field 'tradeDescribe'", TextView.class);
    target.tradeId = Utils.findRequiredViewAsType(source, R.id.tradeId, "field 'tradeId'", TextView.class);
    target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.tradeMoney, "field 'tradeMoney'", TextView.class);
    target.tradeTime = Utils.findRequiredViewAsType(source, R.id.tradeTime, "field 'tradeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTCardChargeDetailListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeDescribe = null;
    target.tradeId = null;
    target.tradeMoney = null;
    target.tradeTime = null;
  }
}
