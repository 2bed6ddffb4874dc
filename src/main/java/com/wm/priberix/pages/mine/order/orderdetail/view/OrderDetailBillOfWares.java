/*
 * Builds a vertical list with one DoubleTextAndImageItem per small-ticket entry, in list order,
 * and rebuilds it on every bind. Each item is told whether the entry just before it had a
 * background colour, so spacing depends on order. The list is hidden when the bean or its entries
 * are null or empty.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wm.priberix.business.dto.OrderDetailBean;
import com.wm.priberix.business.dto.storeaddr.SmallTicketInfo;

/**
 * The order's price breakdown: one line per small-ticket entry of the order detail.
 */
public class OrderDetailBillOfWares extends LinearLayout {

    public OrderDetailBillOfWares(Context context) {
        this(context, null);
    }

    public OrderDetailBillOfWares(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindOrderDetail(OrderDetailBean bean) {
        // Items from the last bind are removed so that rebinding never appends duplicates.
        removeAllViews();
        if (bean == null || bean.smallTicketInfo == null || bean.smallTicketInfo.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // This is false for the first entry, so the first item is always bound with true.
        boolean previousHadBackground = false;
        for (SmallTicketInfo info : bean.smallTicketInfo) {
            DoubleTextAndImageItem item = new DoubleTextAndImageItem(getContext());
            // A coloured line right after another coloured line sits tight against it.
            item.bindTicket(info, !previousHadBackground);
            // Computed after the bind, so it describes this entry for the next one. A null or
            // empty colour string counts as no background. For example, plain, coloured, coloured
            // entries are bound with true, true, false.
            previousHadBackground = info.smallTicketBgColor != null && info.smallTicketBgColor.length() > 0;
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
