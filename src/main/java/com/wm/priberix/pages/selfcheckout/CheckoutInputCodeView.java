/*
 * Manual barcode entry panel on the scan screen, made of a text field, a clear icon and a confirm
 * button whose state follows the field's trimmed text. Confirming sends the barcode to the top
 * page when that page is a DMCheckoutScanPage. Taps reach actionDeleteText and actionInputSure
 * through the listeners set in CheckoutInputCodeView_ViewBinding.
 */
package com.wm.priberix.pages.selfcheckout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.priberix.framework.utils.DMLog;
import com.priberix.gabridge.page.Page;
import com.scan.BaseScanView;
import com.wm.priberix.pages.main.Main;

public class CheckoutInputCodeView  extends BaseScanView {
    @BindView(R.id.input_tip_tv)
    TextView mInputTipTV;
    /**
     * Unlike the other bound fields this one is public, so code outside this package can read or
     * set the entry text.
     */
    @BindView(R.id.manual_input_et)
    public EditText mManualInputET;
    @BindView(R.id.manual_input_delete_iv)
    ImageView mManualInputDeleteIV;
    @BindView(R.id.sure_btn)
    Button mSureBTN;

    public CheckoutInputCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public CheckoutInputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.inflate(context, R.layout.view_checkout_input_code, this);
        ButterKnife.bind(this);
        // The starting state matches an empty field: no clear icon, and the confirm button
        // disabled and drawn in the disabled color.
        mManualInputDeleteIV.setVisibility(INVISIBLE);
        mSureBTN.setEnabled(false);
        mSureBTN.setTextColor(getResources().getColor(R.color.scan_manualinput_disable_text_color));
        mManualInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because of trimming, whitespace-only input counts as empty, which keeps confirm
                // disabled and the clear icon hidden.
                String barcode = s.toString().trim();
                mSureBTN.setEnabled(!TextUtils.isEmpty(barcode));
                if (TextUtils.isEmpty(barcode)) {
                    mSureBTN.setTextColor(getResources().getColor(R.color.scan_manualinput_disable_text_color));
                    mManualInputDeleteIV.setVisibility(INVISIBLE);
                } else {
                    mSureBTN.setTextColor(getResources().getColor(R.color.scan_manualinput_enable_text_color));
                    mManualInputDeleteIV.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.manual_input_delete_iv)
    void actionDeleteText() {
        // Clearing the text fires onTextChanged, which restores the empty-field state.
        mManualInputET.setText("");
    }

    @OnClick(R.id.sure_btn)
    void actionInputSure() {
        // The text is trimmed again, since the field may still hold surrounding spaces when the
        // button is tapped.
        String barcode = mManualInputET.getText().toString().trim();
        DMLog.d("CheckoutInputCodeView", "barcode = " + barcode);
        mManualInputET.clearFocus();
        Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
        // If another page is on top, the barcode is only logged and goes nowhere.
        if (page instanceof DMCheckoutScanPage) {
            ((DMCheckoutScanPage) page).queryGood(barcode);
        }
    }
}
