/*
 * ButterKnife binder for MTCardTipView. It assigns the three view fields and routes clicks on the
 * tip text and the checkbox frame to onViewClicked through DebouncingOnClickListener. It keeps
 * those two views so that unbind can remove their listeners after nulling the target's fields, and
 * it may run only once.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class MTCardTipView_ViewBinding implements Unbinder {
    private MTCardTipView target;

    private View tvMtcardTipView;

    private View checkBoxFlView;

    @UiThread
    public MTCardTipView_ViewBinding(MTCardTipView target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        View view;
        // The view is found untyped so it can take the click listener and also be stored, cast to
        // its type, in the target's field.
        view = Utils.findRequiredView(source, R.id.tvMtcardTip, "field 'tvMtcardTip' and method 'onViewClicked'");
        target.tvMtcardTip = Utils.castView(view, R.id.tvMtcardTip, "field 'tvMtcardTip'", TextView.class);
        tvMtcardTipView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view's id decides which branch of onViewClicked runs.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBoxFl, "field 'checkBoxFl' and method 'onViewClicked'");
        target.checkBoxFl = Utils.castView(view, R.id.checkBoxFl, "field 'checkBoxFl'", FrameLayout.class);
        checkBoxFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MTCardTipView target = this.target;
        // A second call to unbind ends here, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.tvMtcardTip = null;
        target.checkBoxFl = null;

        // The listeners are removed so that the views no longer call into the unbound target.
        tvMtcardTipView.setOnClickListener(null);
        tvMtcardTipView = null;

        checkBoxFlView.setOnClickListener(null);
        checkBoxFlView = null;
    }
}
