/*
 * Holds a RecyclerView row's DPaymentResultOrderInfoViewItem, which ButterKnife assigns from the
 * double_text_view_item id when the holder is constructed.
 */
package com.wm.priberix.pages.pay.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.pages.pay.view.DPaymentResultOrderInfoViewItem;

public class PaymentResultOrderInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.double_text_view_item)
    public DPaymentResultOrderInfoViewItem doubleTextViewItem;

    public PaymentResultOrderInfoViewHolder(View itemView) {
        super(itemView);
        // Binds the annotated field to the view found in itemView.
        ButterKnife.bind(this,itemView);
    }
}
