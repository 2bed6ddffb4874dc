/*
 * Binds one checkout summary line from a CheckoutSmallTicketInfo into a label and a value text,
 * and colors the value with the color string carried in the data.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.CheckoutSmallTicketInfo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class SmallTicketHolderView extends BaseHolderView {

    @BindView(R.id.tv_ticket_label)
    TextView tvTicketLabel;
    @BindView(R.id.tv_ticket_value)
    TextView tvTicketValue;

    public SmallTicketHolderView(Context context) {
        super(context, R.layout.shopcart_small_ticket_item);
    }

    @Override
    protected void bindData(BasePo datas, int position) {
        CheckoutSmallTicketInfo ticket = (CheckoutSmallTicketInfo) datas;
        tvTicketLabel.setText(ticket.smallTicketLineName);
        tvTicketValue.setText(ticket.smallTicketLinePriceWithSymbol);
        try {
            // Color.parseColor throws on an unknown or malformed color string; the catch then
            // keeps the text color the view already had, which on a reused row is the last color
            // applied.
            tvTicketValue.setTextColor(Color.parseColor(ticket.smallTicketLinePriceColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
