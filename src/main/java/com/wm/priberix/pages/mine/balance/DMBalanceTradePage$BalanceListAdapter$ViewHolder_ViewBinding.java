/*
 * Wires a list row holder to its views. The constructor looks up six views by id in the inflated
 * row and stores them in the holder's fields. unbind clears those fields and the target, so the
 * holder no longer refers to the views.
 */
package com.wm.priberix.pages.mine.balance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class DMBalanceTradePage$BalanceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DMBalanceTradePage.BalanceListAdapter.ViewHolder target;

  @UiThread
  public DMBalanceTradePage$BalanceListAdapter$ViewHolder_ViewBinding(DMBalanceTradePage.BalanceListAdapter.ViewHolder target,
          View source) {
    this.target = target;

    // The required lookup fails when the row layout lacks this id or the view has another type;
    // the description string names the field in that error.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.tradeMoney, "field 'tradeMoney'", TextView.class);
    target.tradeTime = Utils.findRequiredViewAsType(source, R.id.tradeTime, "field 'tradeTime'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DMBalanceTradePage.BalanceListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tradeMoney = null;
    target.tradeTime = null;
    target.vDivider = null;
  }
}
