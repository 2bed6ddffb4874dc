/*
 * Holds a RecyclerView row's NetImageView, which ButterKnife assigns from the netImageView id when
 * the holder is constructed.
 */
package com.wm.priberix.pages.pay.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class PaymentResultActivityInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.netImageView)
    public NetImageView netImageView;


    public PaymentResultActivityInfoViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated field from itemView, so the field can be used once the constructor
        // returns.
        ButterKnife.bind(this,itemView);
    }
}
