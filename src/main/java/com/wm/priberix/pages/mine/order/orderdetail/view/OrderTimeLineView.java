/*
 * Shows an order's trace steps as a vertical RecyclerView list. setFeed stores the operations list
 * and asks the inner adapter to redraw. The adapter reads that same list for both the row count
 * and the row content. The first row is styled as the highlighted step with its own marker and
 * accent colors, and every later row is grey. The connector line is hidden under the last row.
 * Every visual property is set in both branches because recycled holders keep whatever their last
 * bind gave them.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.OrderTraceItems;
import com.wm.priberix.business.dto.OrderTraceVO;

import java.util.ArrayList;

public class OrderTimeLineView extends RecyclerView {

    private Context context;

    /**
     * Shared with the adapter. It stays null until setFeed runs, and getItemCount treats null as
     * zero rows.
     */
    private ArrayList<OrderTraceItems> items;

    private TimeLineAdapter adapter;

    public OrderTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TimeLineAdapter();
        this.setAdapter(adapter);
    }

    /**
     * Keeps a reference to the operations list, not a copy, so later changes to that list show up
     * only after another notify. A null operations list shows an empty timeline.
     */
    public void setFeed(OrderTraceVO orderTraceVO, String orderId) {
        this.items = orderTraceVO.operations;
        adapter.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_time_line_iv_marker)
        NetImageView itemTimeLineIvMarker;
        @BindView(R.id.item_time_line_tv_message)
        TextView itemTimeLineTvMessage;
        @BindView(R.id.item_time_line_tv_time)
        TextView itemTimeLineTvTime;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.item_time_line_des)
        TextView itemTimeLineDes;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the generated OrderTimeLineView$MyViewHolder_ViewBinding for
            // this holder and fills the annotated fields.
            ButterKnife.bind(this, itemView);
        }
    }

    class TimeLineAdapter extends RecyclerView.Adapter<MyViewHolder> {


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_time_line, viewGroup, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
            // A null entry skips all binding, so the holder keeps what it showed at its last bind.
            OrderTraceItems item = items.get(i);
            if (item != null) {
                // Position 0 gets the marker drawable and its own colors. Any other position gets
                // the small dot drawable and grey text.
                if (i == 0) {
                    holder.itemTimeLineIvMarker.setImageUrl(true, R.drawable.order_time_line_marker);
                    holder.itemTimeLineDes.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                    holder.itemTimeLineTvMessage.setTextColor(ContextCompat.getColor(context, R.color.color_005b48));
                } else {
                    holder.itemTimeLineIvMarker.setImageUrl(true, R.drawable.common_66005b48_size_10);
                    holder.itemTimeLineDes.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.itemTimeLineTvMessage.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                }
                // Visibility is set both ways so a recycled holder does not keep an old
                // description's state.
                if (!StringUtil.isEmpty(item.frontEndDesc)) {
                    holder.itemTimeLineDes.setVisibility(VISIBLE);
                    holder.itemTimeLineDes.setText(item.frontEndDesc);
                } else {
                    holder.itemTimeLineDes.setVisibility(GONE);
                }
                holder.itemTimeLineTvMessage.setText(item.opDesc);
                holder.itemTimeLineTvTime.setText(item.opTime);
                // The connector is hidden only under the final row. With four items, position 3
                // hides it and positions 0 to 2 show it.
                if ((i + 1) == items.size()) {
                    holder.line.setVisibility(GONE);
                } else {
                    holder.line.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

}
