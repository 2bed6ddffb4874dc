/*
 * Fills BalanceTradeHeader's four annotated view fields from a source view at bind time, and sets
 * them back to null on unbind.
 */
package com.wm.priberix.pages.mine.balance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class BalanceTradeHeader_ViewBinding implements Unbinder {
    private BalanceTradeHeader target;

    @UiThread
    public BalanceTradeHeader_ViewBinding(BalanceTradeHeader target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type makes construction
        // fail instead of leaving a null field.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
	@CallSuper
    public void unbind() {
        BalanceTradeHeader target = this.target;
        // A second unbind throws; target is cleared before the fields so the binding keeps no
        // reference to the header.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null makes the header drop its references to the inflated views.
        target.rlRoot = null;
        target.tvPoint = null;
        target.tvDesc = null;
        target.llBottom = null;
    }
}
