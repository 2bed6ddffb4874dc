/*
 * Sets up the networked order list with order type -1 and uses OrderForHomeAddressItem as the
 * holder view for each row. The loading itself is inherited from BaseOrderViewWithNetRequest.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;

import com.wm.priberix.views.common.holder.BaseHolderView;
import com.wm.priberix.views.order.OrderForHomeAddressItem;

public class OrderForHomeAddressView extends BaseOrderViewWithNetRequest {

    public OrderForHomeAddressView(Context context) {
        super(context);
    }

    @Override
    protected int getOrderType() {
        return -1;
    }

    @Override
    public Class<? extends BaseHolderView> getItemViewClass() {
        return OrderForHomeAddressItem.class;
    }

}
