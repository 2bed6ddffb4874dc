/*
 * Lists order lines in a RecyclerView, inflating item_order_info for each row and passing the
 * OrderItemVO at that position to the holder's doubleTextViewItem. setData only swaps the list
 * reference, so the caller has to trigger the refresh.
 */
package com.wm.priberix.pages.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.OrderItemVO;
import com.wm.priberix.pages.pay.viewholder.PaymentResultOrderInfoViewHolder;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter<PaymentResultOrderInfoViewHolder> {

    private List<OrderItemVO> orderItems;

    @NonNull
    @Override
    public PaymentResultOrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_order_info, parent, false);

        return new PaymentResultOrderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentResultOrderInfoViewHolder holder, int position) {
        OrderItemVO orderItemVO = orderItems.get(position);

        // A null entry is not bound, so the holder keeps whatever content it already had.
        if (orderItemVO != null) {
            holder.doubleTextViewItem.bindOrderItem(orderItemVO);
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        if (orderItems == null) {
            return 0;
        }
        return orderItems.size();
    }

    public void setData(List<OrderItemVO> orderItems) {
        this.orderItems = orderItems;
    }

}
