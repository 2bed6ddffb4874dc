/*
 * Renders one invoice company title row: the title and the tax number, with a divider above every
 * row except the first.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.InvoiceTitleVo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class InvoiceCompanyTitleViewHolder extends BaseHolderView {

    @BindView(R.id.view_divide)
    View mDivideView;

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.tv_tax_code)
    TextView mSubTitleTV;


    public InvoiceCompanyTitleViewHolder(Context context) {
        super(context, R.layout.item_invoice_company_title_layout);
    }

    @Override
    protected void bindData(BasePo data, int index) {
        // Index 0 hides the divider so there is no line above the first entry, while index 1, 2
        // and so on show it. Both branches set visibility, so a reused holder never keeps the
        // state of an earlier row.
        if (index == 0) {
            mDivideView.setVisibility(View.GONE);
        } else {
            mDivideView.setVisibility(View.VISIBLE);
        }
        // The cast expects InvoiceTitleVo items only.
        InvoiceTitleVo item = (InvoiceTitleVo) data;
        mTitleTV.setText(item.title);
        mSubTitleTV.setText(item.taxNo);
    }
}
