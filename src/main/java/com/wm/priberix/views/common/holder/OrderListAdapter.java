/*
 * An order-list adapter that picks one of three holder types from each FrontOrderVO and keeps a
 * per-order timestamp map. recordOrderTime stores the current time for an order id, and getView
 * passes that time to BaseOrderListItem rows before binding. holderTypes needs at least three
 * entries.
 */
package com.wm.priberix.views.common.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.views.order.BaseOrderListItem;
import com.wm.priberix.views.order.OrderStyleUtil;

import java.util.HashMap;

public class OrderListAdapter extends HolderAdapter {
    private HashMap<String, Long> orderTimes = new HashMap<>();

    public OrderListAdapter(Context context) {
        super(context);
    }

    public void recordOrderTime(String orderId) {
        orderTimes.put(orderId, System.currentTimeMillis());
    }

    @Override
    public int getItemViewType(int position) {
        // itemType 0 with a highlight trade type gives 1, itemType 0 otherwise gives 0, and any
        // other itemType gives 2. Every item must be a FrontOrderVO.
        FrontOrderVO vo = (FrontOrderVO) getItems().get(position);
        if (vo.itemType == 0) {
            if (OrderStyleUtil.isHighlightCode(vo.tradeType)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolderView holderView = null;
        if (convertView != null && convertView.getClass().getName().equals(holderTypes[getItemViewType(position)].getName())) {
            holderView = (BaseHolderView) convertView;
        } else {
            try {
                holderView = holderTypes[getItemViewType(position)].getConstructor(new Class<?>[]{Context.class}).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getItem(position) != null) {
            // The time is set before bindData, so the row already has it while binding.
            if (holderView instanceof BaseOrderListItem) {
                FrontOrderVO orderVo = (FrontOrderVO) getItems().get(position);
                Long getMills = orderTimes.get(orderVo.orderId);
                // An order that was never recorded gets 0 rather than null.
                long time = (getMills == null) ? 0 : getMills.longValue();
                ((BaseOrderListItem) holderView).setTimeData(time);
            }

            // Unlike the base adapter, this method never sets the page name or store info on the
            // row.
            holderView.bindData(getItem(position), position);
        }
        return holderView;
    }
}
