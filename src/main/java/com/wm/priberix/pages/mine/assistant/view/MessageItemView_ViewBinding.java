/*
 * Links MessageItemView's fields to views found by id under a given root, and clears them again on
 * unbind. Each lookup is required, so a missing view or one of another type throws during binding.
 * unbind works once: it drops the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.wm.priberix.pages.mine.assistant.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.priberix.R;

public class MessageItemView_ViewBinding implements Unbinder {

    private MessageItemView target;

    @UiThread
    public MessageItemView_ViewBinding(MessageItemView target, View source) {
        this.target = target;

        // The quoted field name goes into the error message if this lookup fails.
        target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", ViewGroup.class);
        target.tvMineTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine_txt, "field 'tvMineTxt'", TextView.class);
        target.vMineLoading = Utils.findRequiredViewAsType(source, R.id.v_mine_loading, "field 'vMineLoading'", LottieAnimationView.class);
        target.llHis = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'llHis'", ViewGroup.class);
        target.tvHisTxt = Utils.findRequiredViewAsType(source, R.id.tv_his_txt, "field 'tvHisTxt'", TextView.class);
        target.vHisLoading = Utils.findRequiredViewAsType(source, R.id.v_his_loading, "field 'vHisLoading'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call is caught by the check above.
        this.target = null;

        target.llMine = null;
        target.tvMineTxt = null;
        target.vMineLoading = null;
        target.llHis = null;
        target.tvHisTxt = null;
        target.vHisLoading = null;
    }
}
