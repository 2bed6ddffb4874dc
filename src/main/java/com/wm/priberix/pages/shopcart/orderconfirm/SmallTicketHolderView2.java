/*
 * Binds one bill line from a Bills object: its name as the label, its value formatted as money
 * with a sign and a color chosen by positive, and, when the bill has remarks, a tappable area that
 * opens a dialog listing them. Rows use the same shopcart_small_ticket_item layout as
 * SmallTicketHolderView.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.checkout.Bills;
import com.wm.priberix.views.common.holder.BaseHolderView;

import java.util.List;

public class SmallTicketHolderView2 extends BaseHolderView {

    @BindView(R.id.tv_ticket_label)
    TextView tvTicketLabel;
    @BindView(R.id.tv_ticket_value)
    TextView tvTicketValue;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_show_dialog)
    LinearLayout llShowDialog;
    /**
     * Kept so bindData can reach resources for the currency format.
     */
    Context context;

    public SmallTicketHolderView2(Context context) {
        super(context, R.layout.shopcart_small_ticket_item);
        this.context = context;
    }

    @Override
    protected void bindData(BasePo datas, int position) {
        // Items handed to this holder must be Bills, or the cast throws ClassCastException.
        final Bills ticket = (Bills) datas;
        tvTicketLabel.setText(ticket.name);
        // The value is divided by 100.0 before formatting, so a value of 1250 is passed to the
        // currency_unit format as 12.5.
        String originStr = context.getResources().getString(com.priberix.framework.R.string.currency_unit,
                ticket.value / 100.0);
        // Positive amounts get "+" with no space, while all others get "- " with a space before
        // the formatted amount.
        tvTicketValue.setText((ticket.positive ? "+" : "- ")+ originStr);
        // Gray for positive lines, dark green for all others.
        tvTicketValue.setTextColor(Color.parseColor((ticket.positive ? "#666666" : "#005b48")));
        final List<String> remarks = ticket.remarkList;
        // A null or empty remark list hides the icon. The click listener is set only when remarks
        // exist and is cleared otherwise, so a reused row does not keep an earlier bill's listener.
        if (remarks != null && !remarks.isEmpty()) {
            ivImage.setVisibility(VISIBLE);
            llShowDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built at click time from the captured list; each remark ends with a newline,
                    // so the text carries a trailing line break.
                    final StringBuilder description = new StringBuilder();
                    for (String remark : remarks) {
                        description.append(remark).append("\n");
                    }
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle(ticket.name);
                    dialog.setContent(description.toString());
                    dialog.setContentGravity(Gravity.LEFT);
                    dialog.setRightButtonColor(getResources().getColor(R.color.color_00C06A));
                    // The dialog's only button just dismisses it, and a new dialog is created on
                    // every click.
                    dialog.setRightButton(getContext().getString(R.string.confim), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            ivImage.setVisibility(GONE);
            llShowDialog.setOnClickListener(null);
        }
    }
}
