/*
 * Wires the ten view fields of a CardPackageViewHolder to views found by id under a given root
 * view, and clears them again on unbind. The constructor does all lookups at once, so it must get
 * the holder's inflated layout, and unbind may run only once per binding object.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CardPackageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
     */
    private CardPackageViewHolder target;

    @UiThread
    public CardPackageViewHolder_ViewBinding(CardPackageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error message.
        target.textLabel = Utils.findRequiredViewAsType(source, R.id.textLabel, "field 'textLabel'", TextView.class);
        target.textBalance = Utils.findRequiredViewAsType(source, R.id.textBalance, "field 'textBalance'", TextView.class);
        target.textCardName = Utils.findRequiredViewAsType(source, R.id.textCardName, "field 'textCardName'", TextView.class);
        target.textDeadline = Utils.findRequiredViewAsType(source, R.id.textDeadline, "field 'textDeadline'", TextView.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.wm_card_iv_line, "field 'ivLine'", ImageView.class);
        target.tvRemindDays = Utils.findRequiredViewAsType(source, R.id.wm_card_tv_remind_days, "field 'tvRemindDays'", TextView.class);
        target.tvTotalMoneyLabel = Utils.findRequiredViewAsType(source, R.id.wm_card_tv_total_money_label, "field 'tvTotalMoneyLabel'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.wm_card_tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvUseDetail = Utils.findRequiredViewAsType(source, R.id.wm_card_tv_use_detail, "field 'tvUseDetail'", TextView.class);
        target.ivInvalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'ivInvalid'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardPackageViewHolder target = this.target;
        // A second call finds the null left by the first call and throws, so a repeated unbind is
        // reported rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references here means the holder no longer reaches these views through
        // its fields.
        target.textLabel = null;
        target.textBalance = null;
        target.textCardName = null;
        target.textDeadline = null;
        target.ivLine = null;
        target.tvRemindDays = null;
        target.tvTotalMoneyLabel = null;
        target.tvTotalMoney = null;
        target.tvUseDetail = null;
        target.ivInvalid = null;
    }
}
