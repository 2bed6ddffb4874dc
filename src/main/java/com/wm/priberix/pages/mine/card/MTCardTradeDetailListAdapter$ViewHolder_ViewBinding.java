/*
 * Fills the four text fields of a trade row holder from a row view, and clears them again on
 * unbind.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class MTCardTradeDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MTCardTradeDetailListAdapter.ViewHolder target;

  @UiThread
  public MTCardTradeDetailListAdapter$ViewHolder_ViewBinding(MTCardTradeDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and to be a TextView; otherwise it throws,
    // naming the field in the message.
    target.tradeDescribe = Utils.findRequiredViewAsType(source, R.id.trade_describe, "field 'tradeDescribe'", TextView.class);
    target.tradeId = Utils.findRequiredViewAsType(source, R.id.trade_id, "field 'tradeId'", TextView.class);
    target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.trade_money, "field 'tradeMoney'", TextView.class);
    target.tradeTime = Utils.findRequiredViewAsType(source, R.id.trade_time, "field 'tradeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTCardTradeDetailListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeDescribe = null;
    target.tradeId = null;
    target.tradeMoney = null;
    target.tradeTime = null;
  }
}
