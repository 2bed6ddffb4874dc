/*
 * Dialog with two text views, a description and an OK label, bound by id through
 * CouponUserDescDialog_ViewBinding.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.wm.priberix.R;

public class CouponUserDescDialog extends Dialog {
    @BindView(R.id.text_desc)
    TextView mTextDesc;
    @BindView(R.id.text_ok)
    TextView mTextOk;

    protected CouponUserDescDialog() {
        super(null);
    }
}
