/*
 * Shows the order's small-ticket lines and the subtotal in a non-interactive list inflated from
 * order_confirm_smallticket; setData fills it from a Bill.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.Bill;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.shopcart.orderconfirm.SmallTicketHolderView2;
import com.wm.priberix.views.common.SelfListView;
import com.wm.priberix.views.common.holder.HolderAdapter;

public class CheckoutSmallTicketView extends RelativeLayout {

    private Context mContext;
    @BindView(R.id.smallTikets_list)
    SelfListView smallTiketList;

    @BindView(R.id.order_money)
    TextView mTotalMoney;

    @BindView(R.id.freight_tip)
    TextView freightTip;

    @BindView(R.id.freight_layout)
    View freightLayout;

    @BindView(R.id.freight_tip_icon)
    View freightTipIcon;

    public CheckoutSmallTicketView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        inflate(context, R.layout.order_confirm_smallticket, this);
        ButterKnife.bind(this,this);
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, and disables the list
     * so its rows ignore touches. The subtotal goes through PriceFormatter with the size arguments
     * as given. bill and bill.bills are read without null checks.
     */
    public void setData(Bill bill){
        HolderAdapter smAdapter = new HolderAdapter(mContext);
        smAdapter.setHolderType(SmallTicketHolderView2.class);
        smallTiketList.setAdapter(smAdapter);
        smallTiketList.setEnabled(false);
        smAdapter.setItems(bill.bills);
        smAdapter.notifyDataSetChanged();
        PriceFormatter.setPriceCents(mTotalMoney, bill.subtotalPrice,  13, 18 , 18);

        //设置配送费
        freightTip.setVisibility(View.GONE);
        // The freight tip and its icon are both hidden on every call, whatever the bill holds.
        freightTipIcon.setVisibility(View.GONE);
    }

    public CheckoutSmallTicketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
