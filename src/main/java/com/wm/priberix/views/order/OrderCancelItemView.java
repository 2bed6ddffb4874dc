/*
 * Shows one related or cancelled order: its number with a prefix, its creation time and its wares
 * in a nested list, backed by a HolderAdapter of OrderGoodsItemHolderView rows. When there is more
 * than one ware, only the first is listed and a toggle row shows the item count of the rest.
 * Tapping the row swaps the adapter between the full list and that one-item list. shownWares and
 * expanded keep the collapsed list and the current state between clicks.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotec.intl.R;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.RelatedOrderBean;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.homepage.views.NestedListView;

import java.util.ArrayList;

/**
 * 关联订单信息和取消订单信息展示
 */
public class OrderCancelItemView extends LinearLayout {

    private ArrayList<OrderWareListBean> allWares;                  //对应数据源的所有的商品
    private ArrayList<OrderWareListBean> shownWares;                //对于展示的商品源
    private boolean expanded;

    private HolderAdapter adapter;

    @BindView(R.id.mOrderIdTV)
    TextView mOrderIdTV;

    @BindView(R.id.mOrderTimeTV)
    TextView mOrderTimeTV;

    @BindView(R.id.mListView)
    NestedListView mListView;

    @BindView(R.id.detailMoreLayout) RelativeLayout detailMoreLayout;
    @BindView(R.id.orderMoreDetailsTV)
    TextView orderMoreDetailsTV;
    @BindView(R.id.orderMoreIV) ImageView orderMoreIV;

    public OrderCancelItemView(Context context, RelatedOrderBean bean) {
        super(context);
        // initView must run first, so the bound views exist before the texts and the list are
        // filled.
        initView(context);
        allWares = bean.itemList;
        shownWares = new ArrayList<>();
        mOrderIdTV.setText(getContext().getString(R.string.order_number_prefix) + bean.orderId);
        mOrderTimeTV.setText(bean.orderCreateTime);
        refreshList();
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_order_cancel_item, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.detailMoreLayout)
    void pullOrPushClick() {
        // With one ware or fewer the toggle does nothing; refreshList hides the row in that case.
        if(allWares.size() > 1) {
            if (expanded) {
                updateAdapterData(shownWares);
                orderMoreIV.setBackgroundResource(R.drawable.order_more_expand);
                // Collapsing shows the first ware again and labels the row with the item count of
                // the others.
                orderMoreDetailsTV.setText(String.format(getContext().getString(R.string.order_more_wares), countWares(1, allWares)));
                orderMoreDetailsTV.setVisibility(View.VISIBLE);
                expanded = false;
            } else {
                updateAdapterData(allWares);
                orderMoreIV.setBackgroundResource(R.drawable.order_more_collapse);
                orderMoreDetailsTV.setText(getContext().getString(R.string.collapse));
                orderMoreDetailsTV.setVisibility(View.VISIBLE);
                expanded = true;
            }
        }
    }

    private void refreshList() {
        // Each call builds a fresh adapter, so rows from an earlier call are not kept.
        adapter = new HolderAdapter(getContext());
        adapter.setHolderType(OrderGoodsItemHolderView.class);
        mListView.setAdapter(adapter);
        if (allWares != null) {
            // shownWares is rebuilt to hold only the first ware; a null allWares leaves the list
            // empty and the toggle row as laid out.
            if(allWares.size() > 1) {
                detailMoreLayout.setVisibility(View.VISIBLE);

                //更新展示源
                if(shownWares != null && shownWares.size() > 0) {
                    shownWares.clear();
                }
                shownWares.add(allWares.get(0));
                updateAdapterData(shownWares);

                orderMoreIV.setBackgroundResource(R.drawable.order_more_expand);
                orderMoreDetailsTV.setText(String.format(getContext().getString(R.string.order_more_wares), countWares(1, allWares)));
            } else {
                detailMoreLayout.setVisibility(View.GONE);
                updateAdapterData(allWares);
            }
        }
    }

    private void updateAdapterData(ArrayList<OrderWareListBean> wares) {
        adapter.setItems(wares);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums wareCount from index start onwards, not the number of entries: counts 2, 3 and 1 with
     * start 1 give 4. A list no longer than start gives 0.
     */
    private int countWares(int start, ArrayList<OrderWareListBean> wares) {
        int num = 0;
        if (wares != null && wares.size() > start) {
            int size = wares.size();
            for (int i = start; i < size; i++) {
                num += wares.get(i).wareCount;
            }
        }

        return num;
    }
}
