/*
 * Connects a ScanInputCodeView to its layout. The constructor looks up each annotated field by id
 * in source and fails with the given field description if a view is missing or has the wrong type.
 * It also installs debounced click listeners on the delete, switch and sure views that call the
 * matching action methods. unbind clears those fields and listeners, and can succeed only once per
 * binding.
 */
package com.wm.priberix.pages.home.scan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class ScanInputCodeView_ViewBinding implements Unbinder {
    private ScanInputCodeView target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View deleteButtonView;

    private View switchButtonView;

    private View sureButtonView;

    @UiThread
    public ScanInputCodeView_ViewBinding(final ScanInputCodeView target, View source) {
        // Stored so unbind can clear this target's fields and detect a second call.
        this.target = target;

        View view;
        target.mInputRecLayout = Utils.findRequiredView(source, R.id.input_holding_layout, "field 'mInputRecLayout'");
        target.mInputTipTV = Utils.findRequiredViewAsType(source, R.id.single_input_tip_tv, "field 'mInputTipTV'", TextView.class);
        target.mManualInputET = Utils.findRequiredViewAsType(source, R.id.single_input_et, "field 'mManualInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.single_input_delete_iv, "field 'mManualInputDeleteIV' and method 'actionDeleteText'");
        target.mManualInputDeleteIV = Utils.castView(view, R.id.single_input_delete_iv, "field 'mManualInputDeleteIV'", ImageView.class);
        deleteButtonView = view;
        // The debouncing listener passes the click to actionDeleteText; the switch and sure views
        // below follow the same pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionDeleteText();
            }
        });
        view = Utils.findRequiredView(source, R.id.single_input_switch_btn, "field 'mSwitchBTN' and method 'actionScan'");
        target.mSwitchBTN = Utils.castView(view, R.id.single_input_switch_btn, "field 'mSwitchBTN'", TextView.class);
        switchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionScan();
            }
        });
        view = Utils.findRequiredView(source, R.id.single_input_btn, "field 'mSureBTN' and method 'actionInputSure'");
        target.mSureBTN = Utils.castView(view, R.id.single_input_btn, "field 'mSureBTN'", TextView.class);
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionInputSure();
            }
        });
        target.mCardTypeSpinner = Utils.findRequiredViewAsType(source, R.id.card_type_spinner, "field 'mCardTypeSpinner'", TextView.class);
        target.mCardBindStub = Utils.findRequiredView(source, R.id.card_bind_stub, "field 'mCardBindStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanInputCodeView target = this.target;
        // The target is cleared before anything else, so a second call finds null and throws
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputRecLayout = null;
        target.mInputTipTV = null;
        target.mManualInputET = null;
        target.mManualInputDeleteIV = null;
        target.mSwitchBTN = null;
        target.mSureBTN = null;
        target.mCardTypeSpinner = null;
        target.mCardBindStub = null;

        // Listeners are removed through the stored views, because the target's fields were already
        // nulled above.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
