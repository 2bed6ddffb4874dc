/*
 * Shows one shop's block in an order detail: the shop logo, a bill summary, a ware list that folds
 * and unfolds, and an optional scan button. bindOrder resets the fold state, binds the bill, binds
 * the list collapsed and wires the tvMore toggle. The list reports back through a
 * WareListListener, which either sets tvMore's text from the ware count and total weight or hides
 * tvMore for a short list. Each tap on tvMore flips expanded and rebinds the list with the new
 * flag; the expanded flag and moreText are shared between bindOrder and the toggle listener.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.GlideImageUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.OrderDetailBean;
import com.wm.priberix.business.util.ViewDecorUtils;
import com.wm.priberix.views.order.OrderStyleUtil;

/**
 * Description: ( 订单详情项 ) <br>
 */
public class OrderDetailWareListItem extends FrameLayout {

    @BindView(R.id.workOrderSiv)
    NetImageView netImageView;
    @BindView(R.id.tvOrderCodeBtn)
    TextView tvOrderCodeBtn;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.orderDetailBillOfWare)
    OrderDetailBillOfWares orderDetailBillOfWare;
    @BindView(R.id.orderDetailWaresListView)
    OrderDetailWareslistView orderDetailWaresListView;
    Context context;
    /**
     * Assigned only when a button that is to be shown is bound; onViewClicked reads it.
     */
    private OrderBtnInfoVO orderScanBtn;
    /**
     * The last ware-count label built; the toggle restores it when folding the list.
     */
    String moreText;
    /**
     * False means the list is bound collapsed; reset on every bindOrder.
     */
    boolean expanded;

    /**
     * Inflating must come before ButterKnife.bind so the bound ids exist in this view.
     */
    public OrderDetailWareListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_detail_ware_list2, this);
        this.context = context;
        ButterKnife.bind(this, this);
    }

    public void bindOrder(FrontOrderVO frontOrderVO, OrderDetailBean bean) {
        setVisibility(View.VISIBLE);
        expanded = false;
        // This local shadows the field, which is assigned further down only when the button is to
        // be shown.
        OrderBtnInfoVO orderScanBtn = frontOrderVO.orderScanBtnVO;
        GlideImageUtils.initImageSize(getContext(), frontOrderVO.shopLogo, netImageView, AndroidUtil.dp2px(getContext(), 22));
        orderDetailBillOfWare.bindOrderDetail(bean);
        tvMore.setOnClickListener(new MoreClickListener(this, frontOrderVO, bean));
        // The list starts collapsed (false); its callback decides whether tvMore is shown and
        // clickable.
        orderDetailWaresListView.bindWares(frontOrderVO.itemList, bean, false, new OrderDetailWareslistView.WareListListener() {
            @Override
            public void onWareCount(int wareCount, boolean isMoreWare) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setClickable(isMoreWare);
                tvMore.setEnabled(isMoreWare);
                String totalWeight = bean.frontOrderVO.wareTotalWeight;
                String moreStrTemplate = getContext().getString(R.string.order_ware_totalcount);
                if (StringUtil.isEmpty(totalWeight)) {
                    moreText = String.format(moreStrTemplate, wareCount + "");
                } else {
                    moreText = String.format(moreStrTemplate, wareCount + "") + ("/" + totalWeight);
                }
                tvMore.setText(moreText);
                ViewDecorUtils.setRightDrawable(context, tvMore,
                        isMoreWare ? R.drawable.order_ware_more_down : -1);
            }

            @Override
            public void onSmallList() {
                tvMore.setVisibility(View.GONE);
            }
        });

        // The button appears only when both its title and its url are non-empty; its text and
        // border colors come from btnColorType.
        if (orderScanBtn != null && orderScanBtn.btnShow) {
            this.orderScanBtn = orderScanBtn;
            String btnTitle = orderScanBtn.btnTitle;
            String btnUrl = orderScanBtn.btnUrl;
            if (!StringUtil.isEmpty(btnTitle) && !StringUtil.isEmpty(btnUrl)) {
                tvOrderCodeBtn.setVisibility(View.VISIBLE);
                tvOrderCodeBtn.setText(btnTitle);
                tvOrderCodeBtn.setTextColor(OrderStyleUtil.getTitleColor(getContext(), orderScanBtn.btnColorType));
                tvOrderCodeBtn.setBackground(OrderStyleUtil.getBorderDrawable(getContext(), orderScanBtn.btnColorType));
            }
        }
    }

    @OnClick(R.id.tvOrderCodeBtn)
    public void onViewClicked() {
        // Does nothing until a button that is to be shown has been bound.
        if (orderScanBtn == null) return;
        GANavigator.getInstance().forward(orderScanBtn.btnUrl);
    }

    /**
     * Holds the item, order and bean from the bindOrder that created it, so each toggle rebinds
     * the list from the same data.
     */
    private class MoreClickListener implements View.OnClickListener {
        final OrderDetailWareListItem listItem;
        final FrontOrderVO vo;
        final OrderDetailBean bean;

        MoreClickListener(OrderDetailWareListItem listItem, FrontOrderVO frontOrderVO, OrderDetailBean bean) {
            this.listItem = listItem;
            this.vo = frontOrderVO;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Folding restores the saved count label with a down arrow, and unfolding shows an up
            // arrow. The flag is flipped before rebinding so the list receives the new state.
            if (listItem.expanded) {
                listItem.tvMore.setText(moreText);
                ViewDecorUtils.setRightDrawable(listItem.context, listItem.tvMore, R.drawable.order_ware_more_down);
            } else {
                ViewDecorUtils.setRightDrawable(listItem.context, listItem.tvMore, R.drawable.order_ware_more_up);
            }
            // 展开or收起
            listItem.expanded = !listItem.expanded;
            listItem.orderDetailWaresListView.bindWares(vo.itemList, bean, listItem.expanded, new WareListViewListener(this));
        }

        /**
         * Follows the same label rules as the bindOrder callback, but leaves tvMore's clickable
         * and enabled state as the first bind set it.
         */
        private class WareListViewListener implements OrderDetailWareslistView.WareListListener {
            final MoreClickListener moreListener;

            WareListViewListener(MoreClickListener moreListener) {
                this.moreListener = moreListener;
            }

            @Override
            public void onWareCount(int wareCount, boolean isMoreWare) {
                moreListener.listItem.tvMore.setVisibility(View.VISIBLE);
                String totalWeight = bean.frontOrderVO.wareTotalWeight;
                String moreStrTemplate = moreListener.listItem.getContext().getString(R.string.order_ware_totalcount);
                if (StringUtil.isEmpty(totalWeight)) {
                    moreListener.listItem.moreText = String.format(moreStrTemplate, wareCount + "");
                } else {
                    moreListener.listItem.moreText = String.format(moreStrTemplate, wareCount + "") + ("/" + totalWeight);
                }
                moreListener.listItem.tvMore.setText(moreListener.listItem.moreText);
                ViewDecorUtils.setRightDrawable(moreListener.listItem.context, moreListener.listItem.tvMore,
                        isMoreWare ? R.drawable.order_ware_more_down : -1);
            }

            @Override
            public void onSmallList() {
                moreListener.listItem.tvMore.setVisibility(View.GONE);
            }
        }
    }
}
