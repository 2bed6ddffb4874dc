/*
 * Sets up the networked order list with order type 1 and uses OrderForShopAddressItem as the
 * holder view for each row.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;

import com.wm.priberix.views.common.holder.BaseHolderView;
import com.wm.priberix.views.order.OrderForShopAddressItem;

public class OrderForShopAddressView extends BaseOrderViewWithNetRequest {

    public OrderForShopAddressView(Context context) {
        super(context);
    }

    @Override
    protected int getOrderType() {
        return 1;
    }

    /**
     * Returns false, while OrderForHomeAddressView keeps whatever the base class returns.
     */
    protected boolean initFooter() {
        return false;
    }

    @Override
    public Class<? extends BaseHolderView> getItemViewClass() {
        return OrderForShopAddressItem.class;
    }
}
