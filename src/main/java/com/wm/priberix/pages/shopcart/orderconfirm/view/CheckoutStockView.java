/*
 * Shows one stock alert message and, when tapped, opens a dialog listing all alerts so the user
 * can pick another. setData puts the current message in the text view, stores the caller's
 * listener and installs a click handler that holds the alert list. Choosing a dialog entry
 * rewrites the text and passes the chosen index to whatever listener is stored at that moment.
 * Views are inflated and bound in init, so setData works only after construction.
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

import com.priberix.framework.R;
import com.wm.priberix.business.dto.checkout.AlertItemVO;
import com.wm.priberix.views.common.dialog.AlertItemListDialog;

import java.util.List;

public class CheckoutStockView extends RelativeLayout {
    @BindView(R.id.alert_txt)
    TextView alertTxt;
    @BindView(R.id.root)
    View root;

    OnStockAlertListener listener;
    Context context;

    public CheckoutStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckoutStockView(Context context) {
        super(context);
        init(context);
    }

    public void setData(AlertItemVO alertItemVO, final List<AlertItemVO> listAlert, OnStockAlertListener listener) {
        // A null item leaves the text shown before unchanged.
        if (alertItemVO != null)
            alertTxt.setText(alertItemVO.msg);

        this.listener = listener;
        // Each call replaces the click handler, so the dialog lists the alerts from the latest
        // call.
        root.setOnClickListener(new AlertClickListener(listAlert));
    }

    private class AlertClickListener implements OnClickListener {
        final List<AlertItemVO> items;

        AlertClickListener(List<AlertItemVO> items) {
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            AlertItemListDialog alertItemListDialog = new AlertItemListDialog(context, items);
            alertItemListDialog.setListener(new AlertSelectListener());
            alertItemListDialog.show();
        }

        private class AlertSelectListener implements AlertItemListDialog.OnAlertItemSelectListener {
            @Override
            public void onItemSelected(int index) {
                // Text is written only when index is a valid position: index 3 in a two-item list
                // changes nothing, yet the listener below is still told 3.
                for (int i = 0; i < items.size(); i++) {
                    if (index == i)
                        alertTxt.setText(items.get(i).msg);
                }

                if (listener != null) {
                    listener.onAlertSelected(index);
                }
            }
        }
    }

    public interface OnStockAlertListener {
        void onAlertSelected(int selectPosition);
    }

    private void init(Context context) {
        // Kept for the dialog, which is built with this context; binding must follow the inflate
        // so the ids exist.
        this.context = context;
        inflate(context, R.layout.view_checkout_stock, this);
        ButterKnife.bind(this, this);
    }
}
