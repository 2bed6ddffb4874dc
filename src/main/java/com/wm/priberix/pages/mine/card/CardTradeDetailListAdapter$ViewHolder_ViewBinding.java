/*
 * Binds the four text views of a trade-detail row holder by id from a row view and nulls them on
 * unbind; the holder's constructor reaches this class through ButterKnife.bind.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CardTradeDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardTradeDetailListAdapter.ViewHolder target;

    @UiThread
    public CardTradeDetailListAdapter$ViewHolder_ViewBinding(CardTradeDetailListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every id must exist in the row layout as a TextView, otherwise construction throws and
        // the row cannot be built.
        target.tradeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_trade_describe, "field 'tradeDescribe'", TextView.class);
        target.tradeId = Utils.findRequiredViewAsType(source, R.id.tv_trade_id, "field 'tradeId'", TextView.class);
        target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_trade_money, "field 'tradeMoney'", TextView.class);
        target.tradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tradeTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardTradeDetailListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.tradeDescribe = null;
        target.tradeId = null;
        target.tradeMoney = null;
        target.tradeTime = null;
    }
}
