/*
 * Binds a DFCardListAdatper.CardViewHolder to its card row: three fields are filled by id and a
 * click on the right-hand view calls the holder's onViewClicked. unbind clears the fields and
 * detaches that click listener, and may run once per binding.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class DFCardListAdatper$CardViewHolder_ViewBinding implements Unbinder {
    private DFCardListAdatper.CardViewHolder target;

    /**
     * Kept only so unbind can remove the click listener installed below.
     */
    private View clickView;

    @UiThread
    public DFCardListAdatper$CardViewHolder_ViewBinding(final DFCardListAdatper.CardViewHolder target, View source) {
        this.target = target;

        View view;
        target.cardBankItemIcon = Utils.findRequiredViewAsType(source, R.id.card_bank_item_icon, "field 'cardBankItemIcon'", NetImageView.class);
        target.cardBankItemTitle = Utils.findRequiredViewAsType(source, R.id.card_bank_item_title, "field 'cardBankItemTitle'", TextView.class);
        target.cardBankItemNum = Utils.findRequiredViewAsType(source, R.id.card_bank_item_num, "field 'cardBankItemNum'", TextView.class);
        // Looked up without a type because only its click matters; a missing id throws here.
        view = Utils.findRequiredView(source, R.id.card_bank_item_right, "method 'onViewClicked'");
        clickView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
        // itself, so a quick double tap reaches the holder once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DFCardListAdatper.CardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardBankItemIcon = null;
        target.cardBankItemTitle = null;
        target.cardBankItemNum = null;

        // Without this the row view would keep calling into a holder whose fields are gone.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
