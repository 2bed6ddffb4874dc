/*
 * Derives the label and the formatted amount shown for an unpaid order from a FrontOrderVO. With a
 * null order the constructor returns early, and both getters return null.
 */
package com.wm.priberix.pages.mine.order.orderdetail.price;

import android.content.Context;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.FrontOrderVO;

public class OrderPriceInfo {
    private Context context;
    private String buttonText;
    private String amountText;

    public OrderPriceInfo(Context context, FrontOrderVO orderVO) {
        if (orderVO == null) {
            return;
        }
        this.context = context;
        populate(orderVO);
    }

    public String getLabel() {
        return buttonText;
    }

    public String getAmountText() {
        return amountText;
    }

    private void populate(FrontOrderVO orderVO) {
        buttonText = context.getString(R.string.dm_order_no_pay);
        String orderPrice;
        // When versions parses above 1, the absolute difference amount is shown, or the order
        // price if the difference is zero. For example, versions 2 with a difference of -3.5 gives
        // "3.5". A non-numeric versions string makes Integer.valueOf throw.
        orderPrice = (!StringUtil.isEmpty(orderVO.versions) && Integer.valueOf(orderVO.versions) > 1) ?
                               (orderVO.differenceAmount.doubleValue() == 0 ? orderVO.orderPrice :
                                        orderVO.differenceAmount.doubleValue() > 0 ? String.valueOf(orderVO.differenceAmount) :
                                                String.valueOf("" + orderVO.differenceAmount.doubleValue() * (-1))) :
                orderVO.orderPrice;
        amountText = StringUtil.formatStringForRMBStyle(orderPrice);
    }
}
