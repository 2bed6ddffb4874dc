/*
 * Single product row on the order-confirmation screen: it inflates its layout into itself and
 * binds the image, name and price views with ButterKnife, leaving their contents to the caller.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;

public class OrderConfirmSingleWares extends RelativeLayout {

    @BindView(R.id.image_net)
    TagsImageView netImageView;
    @BindView(R.id.text_name)
    TextView tvName;
    @BindView(R.id.text_price)
    TextView tvPrice;

    public OrderConfirmSingleWares(Context context) {
        super(context);
        inflate(context, R.layout.order_confirm_single_wares, this);
        ButterKnife.bind(this);
    }
}
