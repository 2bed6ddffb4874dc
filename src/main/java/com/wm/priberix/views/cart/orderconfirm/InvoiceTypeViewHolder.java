/*
 * Renders one invoice type option: a title, a tag, an optional notice, and a check icon for the
 * selected state. It uses the same notice and check rules as the invoice content row but adds the
 * tag text.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.InvoiceTypeInfo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class InvoiceTypeViewHolder extends BaseHolderView {

    @BindView(R.id.iv_checked)
    ImageView mCheckIV;

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.tv_name)
    TextView mTagTV;

    @BindView(R.id.tv_notice)
    TextView mTipTV;

    public InvoiceTypeViewHolder(Context context) {
        super(context, R.layout.item_invoice_type_layout);
    }

    @Override
    protected void bindData(BasePo data, int index) {
        // The cast expects InvoiceTypeInfo items only.
        InvoiceTypeInfo item = (InvoiceTypeInfo) data;
        mTitleTV.setText(item.title);
        mTagTV.setText(item.tag);
        // An empty or null notice removes the tip line with GONE; otherwise it is shown again and
        // filled, so a reused row never shows an old notice.
        if (TextUtils.isEmpty(item.notice)) {
            mTipTV.setVisibility(View.GONE);
        } else {
            mTipTV.setVisibility(View.VISIBLE);
            mTipTV.setText(item.notice);
        }
        // The drawable is swapped on every bind, so a reused row always shows the current choice.
        if (item.isChecked) {
            mCheckIV.setImageResource(R.drawable.icon_choose_sel);
        } else {
            mCheckIV.setImageResource(R.drawable.icon_check_def);
        }
    }
}
