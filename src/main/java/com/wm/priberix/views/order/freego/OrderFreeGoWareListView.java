/*
 * Shows an order's ware items as a vertical list inside a FrameLayout, with nested scrolling
 * turned off. The constructor inflates the layout, which binds the RecyclerView, and attaches a
 * WareAdapter. setOrderList then points wareList at the order's item list and tells the adapter to
 * redraw. The adapter reads wareList on every call and hands row filling to bindWare, which writes
 * into MyViewHolder fields bound by ButterKnife.
 */
package com.wm.priberix.views.order.freego;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.touch.RecyclerTouchListener;

import java.util.ArrayList;

public class OrderFreeGoWareListView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<OrderWareListBean> wareList;
    private WareAdapter adapter;

    public OrderFreeGoWareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // initView must run first, because recyclerView stays null until ButterKnife.bind fills
        // it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new WareAdapter();
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setOnItemClickListener(RecyclerTouchListener.OnItemClickListener onItemClickListener) {
        // Each call adds another touch listener and leaves earlier ones in place.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(recyclerView, onItemClickListener));
    }

    public void setOrderList(FrontOrderVO frontOrderVO) {
        if (frontOrderVO != null) {
            // The order's list is shared by reference, not copied. A null order leaves the old
            // list on screen.
            wareList = frontOrderVO.itemList;
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_order_freego_ware_list2, this);
        ButterKnife.bind(this, view);
    }

    private void bindWare(MyViewHolder holder, OrderWareListBean wareBean) {
        holder.rlWareHorizalInfo.setVisibility(View.VISIBLE);
        String wareTypeDesc = wareBean.wareTypeDesc;
        if (!StringUtil.isEmpty(wareTypeDesc)) {
            // Prefix the ware name with a highlighted type tag
            StyledString styledString = new StyledString(wareTypeDesc + wareBean.wareName);
            styledString.setRoundBackground(getContext(), wareTypeDesc, R.color.white, R.color.color_d50032, DMViewUtil.dip2px(7.0F), true);
            // The size-9 text covers only the tag's characters, from 0 up to its length. The ware
            // name keeps the default size.
            styledString.setTextSize(9, 0, wareTypeDesc.length());
            holder.tvWareName.setText(styledString);
        } else {
            holder.tvWareName.setText(wareBean.wareName);
        }

        // The quantity shows as "x" plus the count, so 3 becomes x3.
        holder.tvWareNumber.setText("x" + String.valueOf(wareBean.wareCount));
        // The price is scaled by 0.01 before two-decimal formatting, so a warePromotionPrice of
        // 1250 reaches get2Decimals as 12.5, after the currency string.
        holder.tvWarePrice.setText(getContext().getString(R.string.comm_yuan) + StringUtil.get2Decimals(wareBean.warePromotionPrice * 0.01));
    }


    class WareAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            OrderWareListBean wareBean = wareList.get(position);
            // Null entries are skipped, so bindWare is never called with a null bean.
            if (wareBean != null) {
                bindWare(holder, wareBean);
            }
        }

        @Override
        public int getItemCount() {
            // Until a non-null order has been set, the list is null and the adapter reports zero
            // rows.
            return wareList == null ? 0 : wareList.size();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_freego_ware, parent, false);
            return new MyViewHolder(view);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        NetImageView imageView;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_ware_price)
        TextView tvWarePrice;
        @BindView(R.id.tv_ware_number)
        TextView tvWareNumber;
        @BindView(R.id.rl_ware_horizal_info)
        RelativeLayout rlWareHorizalInfo;
        @BindView(R.id.root_view)
        RelativeLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below from itemView by their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
