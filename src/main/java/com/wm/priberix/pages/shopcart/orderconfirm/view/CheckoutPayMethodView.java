/*
 * Shows the name of the checked payment method at checkout. When more than one method exists,
 * tapping the row opens a selection dialog, and the chosen item's type is passed to a
 * PayMethodListener. Construction inflates the layout and binds root and payMentTV, so setData can
 * only run after that. Each setData call resets the arrow and the click handler.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.Items;
import com.wm.priberix.views.common.dialog.ItemSelectDialog;

import java.util.List;

public class CheckoutPayMethodView extends LinearLayout {
    private Context context;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.pay_ment_tv)
    TextView payMentTV;
    private PayMethodListener listener;

    public CheckoutPayMethodView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutPayMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(List<Items> items, PayMethodListener listener) {
        this.listener = listener;
        // Only the first item with checked set is shown. If none is checked, the text view keeps
        // whatever it showed before, such as text from an earlier setData call.
        for (Items i : items) {
            if (i.checked) {
                payMentTV.setText(i.name);
                break;
            }
        }
        // With two or more items the row gets a trailing arrow and becomes clickable. With one or
        // zero items the code below removes both, so a row refreshed from 3 items to 1 loses its
        // old arrow and handler.
        if (items.size() > 1) {
            payMentTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkout_pay_method_arrow, 0);
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemSelectDialog dialog = new ItemSelectDialog(context, items);
                    dialog.setListener(new ItemSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(Items items) {
                            // The dialog reports only the picked item's type and this view does
                            // not change its own text, so showing the new choice needs another
                            // setData call.
                            if (CheckoutPayMethodView.this.listener != null) {
                                CheckoutPayMethodView.this.listener.onSelect(items.type);
                            }
                        }
                    });
                    dialog.show();
                }
            });
            return;
        }
        payMentTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        root.setOnClickListener(null);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_checkout_pay_method, this);
        ButterKnife.bind(this, this);
    }

    public interface PayMethodListener {
        void onSelect(String type);
    }
}
