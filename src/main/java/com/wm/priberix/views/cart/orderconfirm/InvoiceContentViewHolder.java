/*
 * Renders one invoice content option: a title, an optional notice line, and a check icon that
 * shows whether the option is selected.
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
import com.wm.priberix.business.dto.InvoiceContentInfo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class InvoiceContentViewHolder extends BaseHolderView {

    @BindView(R.id.iv_checked)
    ImageView mCheckIV;

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.tv_notice)
    TextView mTipTV;

    public InvoiceContentViewHolder(Context context) {
        super(context, R.layout.item_invoice_content_layout);
    }

    @Override
    protected void bindData(BasePo data, int index) {
        // The cast expects InvoiceContentInfo items only.
        InvoiceContentInfo item = (InvoiceContentInfo) data;
        mTitleTV.setText(item.title);
        // An empty or null notice hides the tip with GONE, so no blank gap is left. Otherwise the
        // tip is shown again, which restores it on a reused row that had hidden it.
        if (TextUtils.isEmpty(item.notice)) {
            mTipTV.setVisibility(View.GONE);
        } else {
            mTipTV.setVisibility(View.VISIBLE);
            mTipTV.setText(item.notice);
        }
        // Selection is shown by swapping the drawable, not by hiding the icon, so the row keeps
        // the same layout.
        if (item.isChecked) {
            mCheckIV.setImageResource(R.drawable.icon_choose_sel);
        } else {
            mCheckIV.setImageResource(R.drawable.icon_check_def);
        }
    }
}
